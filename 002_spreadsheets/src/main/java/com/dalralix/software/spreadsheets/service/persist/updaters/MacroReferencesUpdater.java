/*
 * Rewrites spreadsheet macros while Confluence content is processed, so that each macro points at
 * storage belonging to the container currently being saved. update acts only on macros named
 * "spreadsheets". It reads their parameters, checks where the storage reference lives, and returns
 * a copied definition carrying a new reference; every other macro passes through unchanged. An
 * instance is bound to one container context and user, and migratedReferences makes repeated
 * macros that share a source reuse one migrated reference. Afterwards, callers read
 * hasChangeToSave to learn whether any definition was replaced.
 */
package com.dalralix.software.spreadsheets.service.persist.updaters;

import com.atlassian.confluence.user.ConfluenceUser;
import com.atlassian.confluence.xhtml.api.MacroDefinition;
import com.atlassian.confluence.xhtml.api.MacroDefinitionUpdater;
import io.atlassian.fugue.Option;
import com.google.common.collect.Maps;
import com.dalralix.software.spreadsheets.SpreadsheetException;
import com.dalralix.software.spreadsheets.macro.MacroParameters;
import com.dalralix.software.spreadsheets.macro.MacroParametersAccessor;
import com.dalralix.software.spreadsheets.service.ContainerContext;
import com.dalralix.software.spreadsheets.service.StorageReference;
import com.dalralix.software.spreadsheets.service.persist.DocumentStoreService;
import com.dalralix.software.spreadsheets.service.persist.Storage;

import java.util.Map;
import java.util.Objects;

import org.apache.log4j.Logger;

public class MacroReferencesUpdater implements MacroDefinitionUpdater {
    private static final Logger LOGGER = Logger.getLogger(MacroReferencesUpdater.class);
    private static final String MACRO_NAME = "spreadsheets";
    private final DocumentStoreService documentStoreService;
    private final MacroParametersAccessor macroParametersAccessor;
    private final ContainerContext currentContainerContext;
    private final ConfluenceUser currentUser;
    /**
     * Maps each original reference to its replacement for the lifetime of this updater. Lookups
     * depend on StorageReference equality.
     */
    private final Map<StorageReference, StorageReference> migratedReferences;
    /**
     * Only ever set to true, so it reports whether any replacement happened across all update
     * calls.
     */
    private boolean hasChangeToSave;

    public MacroReferencesUpdater(DocumentStoreService documentStoreService,
                                  MacroParametersAccessor macroParametersAccessor,
                                  ContainerContext currentContainerContext,
                                  ConfluenceUser currentUser) {
        this.documentStoreService = documentStoreService;
        this.macroParametersAccessor = macroParametersAccessor;
        this.currentContainerContext = currentContainerContext;
        this.currentUser = currentUser;
        this.migratedReferences = Maps.newHashMap();
    }

    private boolean isSpreadsheets(MacroDefinition macroDefinition) {
        return MACRO_NAME.equals(macroDefinition.getName());
    }

    /**
     * A SpreadsheetException or any runtime failure, including a null context inside the checks,
     * is logged. The original definition is then returned without setting hasChangeToSave.
     */
    public MacroDefinition update(MacroDefinition macroDefinition) {
        if (!isSpreadsheets(macroDefinition)) {
            return macroDefinition;
        }
        try {
            MacroParameters macroParameters = macroParametersAccessor.getMacroParameters(macroDefinition.getTypedParameters(), currentContainerContext);
            StorageReference storageReference = macroParameters.getStorageReference();
            // The draft-to-page case is checked first and keeps the same document id, changing
            // only the container. Example: storage on page 10 while saving existing page 20 gives
            // a reference to the same document under page 20, and no copy is made.
            if (isDraftToPage(storageReference)) {
                StorageReference newReference = new StorageReference();
                newReference.setDocumentId(storageReference.getDocumentId());
                newReference.setDocumentName(storageReference.getDocumentName());
                newReference.setContainerContext(new ContainerContext(currentContainerContext));
                hasChangeToSave = true;
                return createNewMacroDefinition(macroParameters, macroDefinition, newReference);
            } else if (isNonLocal(storageReference)) {
                StorageReference newReference = getOrCreateNewReference(storageReference, currentUser);
                hasChangeToSave = true;
                return createNewMacroDefinition(macroParameters, macroDefinition, newReference);
            }
            return macroDefinition;
        } catch (SpreadsheetException e) {
            LOGGER.error("Unable to migrate Spreadsheet store after page template created", e);
            return macroDefinition;
        } catch (RuntimeException e) {
            LOGGER.error("Unable to migrate Spreadsheet store after page template created", e);
            return macroDefinition;
        }
    }

    /**
     * Mutates macroParameters, then sets both the typed and the string parameter forms on the copy
     * so that they agree. The setters act on the new definition object, not the incoming one.
     */
    private MacroDefinition createNewMacroDefinition(MacroParameters macroParameters, MacroDefinition macroDefinition, StorageReference newReference) {
        macroParameters.setStorageReference(newReference);
        MacroDefinition newDefinition = new MacroDefinition(macroDefinition);
        newDefinition.setTypedParameters(macroParameters.getTypedParameters());
        newDefinition.setParameters(macroParameters.getParameters());
        return newDefinition;
    }

    /**
     * All four conditions must hold: both contexts are pages, the current page is not new, and the
     * container ids differ. Objects.equals tolerates null ids.
     */
    private boolean isDraftToPage(StorageReference storageReference) {
        ContainerContext oldContext = storageReference.getContainerContext();
        return oldContext.isPage()
                && currentContainerContext.isPage()
                && !currentContainerContext.isNew()
                && !Objects.equals(oldContext.getContainerId(), currentContainerContext.getContainerId());
    }


    /**
     * Relies on ContainerContext.equals, so a difference in any compared field counts as
     * non-local.
     */
    private boolean isNonLocal(StorageReference storageReference) {
        return !storageReference.getContainerContext().equals(currentContainerContext);
    }


    /**
     * The cache is consulted first. When a template's storage lands on a page, an existing storage
     * with the same file name in the current container is reused instead of being copied.
     * Otherwise copyTo creates a copy, and either result is cached against the old reference.
     */
    private StorageReference getOrCreateNewReference(StorageReference oldReference, ConfluenceUser currentUser) throws SpreadsheetException {
        StorageReference alreadyMigratedReference = migratedReferences.get(oldReference);
        if (alreadyMigratedReference != null) {
            return alreadyMigratedReference;
        }
        if (oldReference.getContainerContext().isTemplate() && currentContainerContext.isPage()) {
            Option<Storage> oldStorage = documentStoreService.getStorage(oldReference);
            if (oldStorage.isDefined()) {
                Option<StorageReference> existingAttachment = documentStoreService.findStorageByName(oldStorage.get().getFileName(), currentContainerContext);
                if (existingAttachment.isDefined()) {
                    migratedReferences.put(oldReference, existingAttachment.get());
                    return existingAttachment.get();
                }
            }
        }

        StorageReference newReference = documentStoreService.copyTo(oldReference, currentContainerContext, currentUser);
        migratedReferences.put(oldReference, newReference);
        return newReference;
    }

    public boolean hasChangeToSave() {
        return hasChangeToSave;
    }
}
