/*
 * Visitor over attribute contents, with one visit overload for each concrete content interface,
 * including error contents. Callers can handle each kind without instanceof checks, and V is the
 * result that accept returns. Adding a content type means adding an overload here, which stops
 * every implementing visitor from compiling until it handles the new type.
 */
package com.dalralix.software.elements.api.model;

public interface AttributeContentVisitor<V> {
    
    V visit(BooleanAttributeContent attributeContent);

    V visit(NumberAttributeContent attributeContent);

    V visit(DateAttributeContent attributeContent);

    V visit(TextAttributeContent attributeContent);

    V visit(MultiLineTextAttributeContent attributeContent);

    V visit(UserAttributeContent attributeContent);

    V visit(SelectListAttributeContent attributeContent);

    V visit(VersionAttributeContent attributeContent);

    V visit(ProjectComponentAttributeContent attributeContent);

    V visit(AttachmentAttributeContent attributeContent);

    V visit(IssueAttributeContent issueAttributeContent);
    
    V visit(ErrorAttributeContent errorAttributeContent);
    
}
