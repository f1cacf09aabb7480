/*
 * Stores and reads template attachment rows through Active Objects, and every method here wraps
 * one ActiveObjects call on TemplateAttachmentAO. Lookups return raw arrays or lists built by
 * asList. Writes behave differently: create and updateAttachmentContent run inside a transaction,
 * the single delete flushes the entity cache afterwards, and the bulk deletes do neither.
 * updateAttachmentContent passes a failure out of its transaction lambda as a return value and
 * throws it only after the transaction has ended.
 */
package com.dalralix.software.spreadsheets.service.persist.ao;

import com.atlassian.activeobjects.external.ActiveObjects;
import com.google.common.collect.Lists;
import com.dalralix.software.spreadsheets.SpreadsheetException;
import com.dalralix.software.spreadsheets.service.error.ErrorType;
import com.dalralix.software.spreadsheets.service.error.SpreadsheetError;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.java.ao.Query;

import org.apache.commons.io.IOUtils;

public class TemplateDao {

    /**
     * Shared with subclasses, since the field and asList are protected.
     */
    protected final ActiveObjects ao;

    public TemplateDao(ActiveObjects ao) {
        this.ao = ao;
    }

    /**
     * Builds a "<fieldName> = ?" condition where only the value is bound as a parameter. fieldName
     * must therefore be an actual column name, such as one of the constants on
     * TemplateAttachmentAO.
     */
    public TemplateStoreSchema.TemplateAttachmentAO[] findByField(String fieldName, Object value) {
        return ao.find(TemplateStoreSchema.TemplateAttachmentAO.class, Query.select().where(fieldName + " = ?", value));
    }

    /**
     * Callers in this class treat a null result as no row for that id.
     */
    public TemplateStoreSchema.TemplateAttachmentAO findById(Integer id) {
        return ao.get(TemplateStoreSchema.TemplateAttachmentAO.class, id);
    }

    /**
     * Map keys are column names, for example TEMPLATE_ID or FILE_NAME, and the values become the
     * new row's data.
     */
    public TemplateStoreSchema.TemplateAttachmentAO create(Map<String, Object> map) {
        return ao.executeInTransaction(() -> ao.create(TemplateStoreSchema.TemplateAttachmentAO.class, map));
    }

    public List<TemplateStoreSchema.TemplateAttachmentAO> getAll() {
        return asList(ao.find(TemplateStoreSchema.TemplateAttachmentAO.class));
    }

    /**
     * A null array becomes an empty, growable ArrayList. Otherwise Arrays.asList returns a
     * fixed-size view over the array, so callers can't add or remove elements on a non-empty
     * result.
     */
    protected List<TemplateStoreSchema.TemplateAttachmentAO> asList(TemplateStoreSchema.TemplateAttachmentAO[] array) {
        if (array == null) {
            return Lists.newArrayList();
        }
        return Arrays.asList(array);
    }

    /**
     * A null entity is ignored, so delete(Integer) with an unknown id does nothing. flushAll runs
     * after the delete so that cached entities don't outlive the row.
     */
    public void delete(TemplateStoreSchema.TemplateAttachmentAO entity) {
        if (entity == null) {
            return;
        }
        ao.delete(entity);
        ao.flushAll();
    }

    public void delete(Integer id) {
        delete(findById(id));
    }

    public int count() {
        return ao.count(TemplateStoreSchema.TemplateAttachmentAO.class);
    }

    /**
     * A null criteria string puts no WHERE clause on the statement, so every row in the table is
     * removed, and no flush follows.
     */
    public void deleteAll() {
        ao.deleteWithSQL(TemplateStoreSchema.TemplateAttachmentAO.class, null);
    }

    public List<TemplateStoreSchema.TemplateAttachmentAO> getAttachmentsByTemplate(String templateId, String templateType) {
        return asList(findAttachmentsByTemplate(templateId, templateType));
    }

    /**
     * Removes all matching rows in one call, with no transaction wrapper or flush, unlike
     * delete(entity).
     */
    public void deleteByTemplateId(String templateId, String templateType) {
        ao.delete(findAttachmentsByTemplate(templateId, templateType));
    }

    /**
     * Both columns must match, so the same template id under a different type counts as a separate
     * template.
     */
    public TemplateStoreSchema.TemplateAttachmentAO[] findAttachmentsByTemplate(String templateId, String templateType) {
        Query query = Query.select()
                .where(TemplateStoreSchema.TemplateAttachmentAO.TEMPLATE_ID + " = ? AND "
                        + TemplateStoreSchema.TemplateAttachmentAO.TEMPLATE_TYPE + " = ?", templateId, templateType);

        return ao.find(TemplateStoreSchema.TemplateAttachmentAO.class, query);
    }

    /**
     * The lambda can't throw the checked SpreadsheetException, so it returns the exception instead
     * and the exception is thrown once the transaction is over. The whole stream is read into
     * memory before anything is saved. A failed read therefore leaves the stored content
     * unchanged, and the stream is not closed here.
     */
    public void updateAttachmentContent(Integer id, InputStream inputStream) throws SpreadsheetException {
        SpreadsheetException exception = ao.executeInTransaction(() -> {
            TemplateStoreSchema.TemplateAttachmentAO attachment = ao.get(TemplateStoreSchema.TemplateAttachmentAO.class, id);
            if (attachment == null) {
                return new SpreadsheetException(SpreadsheetError.build(ErrorType.MISSING_DATA, "Missing attachment"));
            }
            try {
                byte[] fileContent = IOUtils.toByteArray(inputStream);
                attachment.setContent(fileContent);
                attachment.save();
            } catch (IOException e) {
                return new SpreadsheetException(SpreadsheetError.build(ErrorType.INTERNAL_ERROR, e.getMessage()));
            }
            return null;
        });
        if (exception != null) {
            throw exception;
        }
    }
}
