/*
 * Declares the Active Objects entity behind the TemplateStore table, inside a holder class whose
 * private constructor prevents instances. The column-name constants are shared by the accessor
 * annotations and by TemplateDao's query strings, so a column name is defined in one place.
 */
package com.dalralix.software.spreadsheets.service.persist.ao;

import net.java.ao.Accessor;
import net.java.ao.Entity;
import net.java.ao.Mutator;
import net.java.ao.schema.NotNull;
import net.java.ao.schema.StringLength;
import net.java.ao.schema.Table;

public class TemplateStoreSchema {

    private TemplateStoreSchema() {
    }

    @Table("TemplateStore")
    public interface TemplateAttachmentAO extends Entity {

        /**
         * Also used verbatim in TemplateDao where clauses, so renaming a constant changes both the
         * mapped column and those queries.
         */
        String TEMPLATE_TYPE = "TEMPLATE_TYPE";
        String TEMPLATE_ID = "TEMPLATE_ID";
        String FILE_NAME = "FILE_NAME";
        String CONTENT = "CONTENT";
        String CONTENT_TYPE = "CONTENT_TYPE";

        @Accessor(TEMPLATE_ID)
        @NotNull
        String getTemplateId();

        @Mutator(TEMPLATE_ID)
        void setTemplateId(String pageId);

        @Accessor(TEMPLATE_TYPE)
        @NotNull
        String getTemplateType();

        @Mutator(TEMPLATE_TYPE)
        void setTemplateType(String templateType);

        /**
         * Required, and limited to 450 characters.
         */
        @Accessor(FILE_NAME)
        @StringLength(450)
        @NotNull
        String getFileName();

        @Mutator(FILE_NAME)
        void setFileName(String filename);

        /**
         * Optional, and limited to 100 characters.
         */
        @Accessor(CONTENT_TYPE)
        @StringLength(100)
        String getContentType();

        @Mutator(CONTENT_TYPE)
        void setContentType(String contentType);

        /**
         * Has no NotNull or length annotation, so a row may exist without content until it is
         * written.
         */
        @Accessor(CONTENT)
        byte[] getContent();

        @Mutator(CONTENT)
        void setContent(byte[] content);
    }
}
