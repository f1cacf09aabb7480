package com.dalralix.software.spreadsheets.macro;

import com.atlassian.confluence.content.render.image.ImageDimensions;
import com.atlassian.confluence.content.render.xhtml.ConversionContext;
import com.atlassian.confluence.content.render.xhtml.ConversionContextOutputType;
import com.atlassian.confluence.core.ContentEntityObject;
import com.atlassian.confluence.macro.DefaultImagePlaceholder;
import com.atlassian.confluence.macro.EditorImagePlaceholder;
import com.atlassian.confluence.macro.ImagePlaceholder;
import com.atlassian.confluence.macro.Macro;
import com.atlassian.confluence.plugin.webresource.ConfluenceWebResourceManager;
import com.atlassian.confluence.renderer.radeox.macros.MacroUtils;
import com.atlassian.confluence.util.velocity.VelocityUtils;
import com.atlassian.upm.api.license.PluginLicenseManager;
import com.atlassian.upm.api.license.entity.PluginLicense;
import com.google.gson.Gson;
import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.model.common.Worksheet;
import com.dalralix.software.spreadsheets.rest.model.StorageDataJsonModel;
import com.dalralix.software.spreadsheets.service.ContainerContext;
import com.dalralix.software.spreadsheets.service.ImportResult;
import com.dalralix.software.spreadsheets.service.PdfExportService;
import com.dalralix.software.spreadsheets.service.PermissionService;
import com.dalralix.software.spreadsheets.service.StorageReference;
import com.dalralix.software.spreadsheets.service.WorkbookAccessService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Classe implementant la macro 'spreadsheet'.
 */
public class SpreadsheetMacro implements Macro, EditorImagePlaceholder {
  
  /**
   * Image to display in editor.
   */
  private static final String IMAGE_PATH = "/download/resources/com.dalralix.spreadsheets/images/macro_picture.png";
  /**
   * Velocity Error template.
   */
  private static final String MACRO_ERROR_TEMPLATE = "templates/spreadsheet-error.vm";
  /**
   * Velocity Macro template.
   */
  private static final String MACRO_TEMPLATE = "templates/spreadsheet-view.vm";
  
  /**
   * Velocity Icon Export template.
   */
  private static final String MACRO_EXPORT_ICON_TEMPLATE = "templates/spreadsheet-export-icon-view.vm";

  /**
   * Velocity Export template.
   */
  private static final String MACRO_EXPORT_SHEET_TEMPLATE = "templates/spreadsheet-export-table-view.vm";

  /**
   * Velocity parameter : 'messages'.
   */
  private static final String MESSAGES_PARAM = "messages";
  /**
   * Velocity parameter : 'error'.
   */
  private static final String ERROR_MESSAGE_PARAM = "error";
  /**
   * Velocity parameter : 'viewParameters'.
   */
  private static final String VIEW_PARAMETERS = "viewParameters";
  /**
   * System properties key for development mode.
   */
  private static final String ATLASSIAN_DEV_MODE = "atlassian.dev.mode";
  /**
   * Velocity parameter : 'sheetContentWithHtml'.
   */
  private static final String SHEET_CONTENT_WITH_HTML = "sheetContentWithHtml";
  /**
   * Macro parameters accessor.
   */
  private final MacroParametersAccessor macroParametersAccessor;
  
  /**
   * Permission service.
   */
  private final PermissionService permissionService;
  /**
   * Workbook Access service.
   */
  private final WorkbookAccessService workbookAccessService;
  /**
   * Web Resource Manager.
   */
  private final ConfluenceWebResourceManager webResourceManager;
  /**
   * Plugin License Manager.
   */
  private final PluginLicenseManager pluginLicenseManager;
  /**
   * Service Export PDF.
   */
  private final PdfExportService pdfExportService;
  /**
   * GSON.
   */
  private final Gson gson;
  
  /**
   * Constructor
   *
   * @param macroParametersAccessor useful for macro parameters.
   * @param permissionService useful for spreadsheet permissions.
   * @param workbookAccessService useful for accessing spreadsheet.
   * @param webResourceManager use for webresource context activation.
   * @param pluginLicenseManager used for plugin status.
   * @param pdfExportService used for export.
   */
  public SpreadsheetMacro(MacroParametersAccessor macroParametersAccessor, PermissionService permissionService,
      WorkbookAccessService workbookAccessService, ConfluenceWebResourceManager webResourceManager,
      PluginLicenseManager pluginLicenseManager, PdfExportService pdfExportService) {
    this.macroParametersAccessor = macroParametersAccessor;
    this.permissionService = permissionService;
    this.workbookAccessService = workbookAccessService;
    this.webResourceManager = webResourceManager;
    this.pluginLicenseManager = pluginLicenseManager;
    this.pdfExportService = pdfExportService;
    this.gson = new Gson();
  }
  
  /**
   * Etat de la license.
   *
   * @return is license active.
   */
  protected boolean isLicenseValid() {
    // With the system property atlassian.dev.mode set to "true", the license check is skipped
    // entirely.
    if (isDevMode()) {
      return true;
    } else if (pluginLicenseManager.getLicense().isDefined()) {
      PluginLicense license = pluginLicenseManager.getLicense().get();
      return !license.getError().isDefined();
    } else {
      return false;
    }
  }
  
  /**
   * Developer mode.
   *
   * @return dev mode.
   */
  private boolean isDevMode() {
    return Boolean.parseBoolean(System.getProperty(ATLASSIAN_DEV_MODE));
  }
  
  /*
   * (non-Javadoc)
   * @see com.atlassian.confluence.macro.Macro#execute(java.util.Map, java.lang.String,
   * com.atlassian.confluence.content.render.xhtml.ConversionContext)
   */
  public String execute(Map<String, String> parameters, String body, ConversionContext conversionContext) {
    // Viewer resources are requested even for export output, before the output type is known.
    webResourceManager.requireResourcesForContext("spreadsheets-viewer");
    Map<String, Object> context = MacroUtils.defaultVelocityContext();
    ContentEntityObject content = conversionContext.getPageContext().getEntity();
    // The page itself is the default container for a storageId-based reference.
    MacroParameters macroParameters = macroParametersAccessor.getMacroParameters(parameters, getContainerContext(content));
    // Only the DISPLAY output type gets the interactive view. Every other output type, such as PDF
    // or Word export, gets static HTML.
    if (isPageDisplay(conversionContext)) {
      return getPageDisplay(context, content, macroParameters);
    } else {
      return getExportDisplay(context, macroParameters);
    }
  }
  
  /**
   * display export type.
   *
   * @param context context.
   * @param macroParameters parameters.
   * @return HTML view.
   */
  private String getExportDisplay(Map<String, Object> context, MacroParameters macroParameters) {
    StorageReference storageReference = macroParameters.getStorageReference();
    ImportResult fileImportResult = workbookAccessService.loadWorkbook(storageReference);
    // On a load failure only the error message is rendered, and the import messages are not shown.
    if (fileImportResult.hasError()) {
      context.put(ERROR_MESSAGE_PARAM, fileImportResult.getError().getMessage());
      return VelocityUtils.getRenderedTemplate(MACRO_ERROR_TEMPLATE, context);
    } else {
      context.put(MESSAGES_PARAM, fileImportResult.getMessages());
      SpreadsheetDataModel model = fileImportResult.getModel();
      // Icon mode shows only the workbook title and renders no sheet content.
      if (macroParameters.getDisplayMode() == MacroDisplayMode.ICON) {
        context.put("documentTitle", model.getWorkbook().getTitle());
        return VelocityUtils.getRenderedTemplate(MACRO_EXPORT_ICON_TEMPLATE, context);
      }
      List<String> sheetIds = getVisibleSheetIdsForExport(macroParameters, model);
      // An empty workbook still renders the table template, with no names and empty content.
      if (sheetIds == null || sheetIds.isEmpty()) {
        context.put("sheetNames", new ArrayList<>());
        context.put(SHEET_CONTENT_WITH_HTML, "");
      } else {
        context.put("sheetNames", getSheetNames(model, sheetIds));
        context.put(SHEET_CONTENT_WITH_HTML, getSheetHtml(model, sheetIds));
      }
      return VelocityUtils.getRenderedTemplate(MACRO_EXPORT_SHEET_TEMPLATE, context);
    }
  }

  /**
   * Get HTML content to display as specified by sheetIds.
   * 
   * @param model {@link SpreadsheetDataModel}
   * @param sheetIds ids to be exported
   * @return html content
   */
  private String getSheetHtml(SpreadsheetDataModel model, List<String> sheetIds) {
    // If the model has no HTML content, the export service is not called and empty content is
    // returned.
    if (model.getHtmlContent() == null) {
      return "";
    }
    return pdfExportService.exportSheetHtml(model, sheetIds);
  }

  /**
   * Get workbook sheet names as specified by sheetIds
   * @param model {@link SpreadsheetDataModel}
   * @param sheetIds ids of sheets to export
   * @return sheet names
   */
  private List<String> getSheetNames(SpreadsheetDataModel model, List<String> sheetIds) {
    // Keeps the order of sheetIds. An id with no matching sheet gives a null name in its slot.
    return sheetIds.stream().map(sheetId -> findSheetName(sheetId, model)).collect(Collectors.toList());
  }

  /**
   * Get list of sheet ids to export specified by tableDisplayMode:
   * all sheet ids when all sheets are displayed or no sheet is selected,
   * otherwise the visible sheet ids as selected by user.
   *
   * @param macroParameters {@link MacroParameters}
   * @param model {@link SpreadsheetDataModel}
   * @return list of sheet ids to export
   */
  private List<String> getVisibleSheetIdsForExport(MacroParameters macroParameters, SpreadsheetDataModel model) {
    List<String> visibleSheetIds = null;
    // Compares the enum constant name "ALL_SHEETS", not its hyphenated value "ALL-SHEETS", so this
    // matches exactly when the mode is ALL_SHEETS.
    final boolean isAllSheetDisplay = MacroParameters.TABLE_DISPLAY_MODE_ALL_SHEETS
        .equals(macroParameters.getTableDisplayMode().name());
    if (!isAllSheetDisplay) {
      visibleSheetIds = macroParameters.getVisibleSheetIdsAsList();
    }
    // A selected-sheets mode with an empty or unparseable selection falls back to all sheets, for
    // example ids [s1, s2, s3] in workbook order.
    if (isAllSheetDisplay || visibleSheetIds == null || visibleSheetIds.isEmpty()) {
      if (model.getSheets().isEmpty()) {
        return Collections.emptyList();
      }
      visibleSheetIds = model.getSheets().stream().map(Worksheet::getId).collect(Collectors.toList());
    }
    return visibleSheetIds;
  }

  /**
   * Retourne le nom de la feuille dont l'id est sheetId.
   * 
   * @param sheetId id de la sheet cherchee
   * @param model model to search into
   * @return nom de la feuille sinon null
   */
  private String findSheetName(String sheetId, SpreadsheetDataModel model) {
    if (sheetId == null) {
      return null;
    }
    final List<String> sheetNames = model.getSheets().stream()
        .filter(sheet -> sheetId.equals(sheet.getId()))
        .map(Worksheet::getName)
        .collect(Collectors.toList());
    // With duplicate sheet ids, the first sheet's name wins.
    return sheetNames.isEmpty() ? null : String.valueOf(sheetNames.stream().findFirst().orElse(null));
  }

  /**
   * display page content
   * @param context macro context
   * @param content current page
   * @param macroParameters parameters.
   * @return html view.
   */
  private String getPageDisplay(Map<String, Object> context, ContentEntityObject content,
      MacroParameters macroParameters) {
    DisplayViewParameters displayViewParameters = new DisplayViewParameters();
    // Each view flag is computed server-side and sent to the page script as one JSON string under
    // "viewParameters".
    displayViewParameters.setLicenseValid(isLicenseValid());
    displayViewParameters.setCanEdit(permissionService.hasEditPermission(content));
    displayViewParameters.setTableDisplayMode(macroParameters.getTableDisplayMode());
    displayViewParameters.setVisibleSheetIds(macroParameters.getVisibleSheetIdsAsList());
    displayViewParameters.setMacroDisplayMode(macroParameters.getDisplayMode());
    displayViewParameters.setDisplayRatio(macroParameters.getDisplayRatio());
    displayViewParameters.setDisplayActionButtons(macroParameters.getShowButtons());
    StorageDataJsonModel storageData = new StorageDataJsonModel(
        macroParameters.getStorageReference().getContainerContext().getContainerId(),
        macroParameters.getStorageReference().getContainerContext().getContainerType().getValue(),
        macroParameters.getStorageReference().getDocumentId(),
        macroParameters.getStorageReference().getContainerContext().isNew()
    );

    displayViewParameters.setStorageData(storageData);
    context.put(VIEW_PARAMETERS, gson.toJson(displayViewParameters));
    // The HTML for every visible sheet, rendered server-side next to the JSON.
    context.put(SHEET_CONTENT_WITH_HTML, getVisibleSheetsHtml(macroParameters));
    return VelocityUtils.getRenderedTemplate(MACRO_TEMPLATE, context);
  }

  /**
   * Get HTML content for the visible sheets.
   * @param macroParameters macroParameters (TableDisplayMode + VisibleSheetIds)
   * @return html content for the visible sheets.
   */
  private String getVisibleSheetsHtml(MacroParameters macroParameters) {
    // Loads the workbook independently of the JSON view data. A load error yields empty HTML
    // instead of an error page.
    ImportResult fileImportResult = workbookAccessService.loadWorkbook(macroParameters.getStorageReference());
    if (fileImportResult.hasError()) {
      return "";
    }
    final SpreadsheetDataModel model = fileImportResult.getModel();
    List<String> sheetIds = getVisibleSheetIdsForExport(macroParameters, model);
    if (sheetIds == null || sheetIds.isEmpty()) {
      return "";
    }
    return getSheetHtml(model, sheetIds);
  }

  /**
   * Accessor.
   *
   * @param conversionContext conversionCtx
   * @return <code>true</code> if it is a display context, <code>false</code> otherwise.
   */
  private boolean isPageDisplay(ConversionContext conversionContext) {
    return ConversionContextOutputType.DISPLAY.value().equalsIgnoreCase(conversionContext.getOutputType());
  }

  /**
   * Getter for page context.
   * @param content current page
   * @return container context. (ID, type)
   */
  private ContainerContext getContainerContext(ContentEntityObject content) {
    // Page containers are always marked as existing, not new.
    ContainerContext containerContext = new ContainerContext();
    containerContext.setNew(false);
    containerContext.setContainerId(content.getIdAsString());
    containerContext.setContainerType(ContainerContext.ContainerType.PAGE);
    return containerContext;
  }

  /*
   * (non-Javadoc)
   * @see com.atlassian.confluence.macro.EditorImagePlaceholder#getImagePlaceholder(java.util.Map,
   * com.atlassian.confluence.content.render.xhtml.ConversionContext)
   */
  public ImagePlaceholder getImagePlaceholder(Map<String, String> params, ConversionContext ctx) {
    // Fixed 355x72 placeholder shown in the editor instead of rendering the spreadsheet.
    return new DefaultImagePlaceholder(IMAGE_PATH, true, new ImageDimensions(355, 72));
  }

  /*
   * (non-Javadoc)
   * @see com.atlassian.confluence.macro.Macro#getBodyType()
   */
  public Macro.BodyType getBodyType() {
    // The macro has no body; everything comes from its parameters.
    return Macro.BodyType.NONE;
  }

  /*
   * (non-Javadoc)
   * @see com.atlassian.confluence.macro.Macro#getOutputType()
   */
  public Macro.OutputType getOutputType() {
    return Macro.OutputType.BLOCK;
  }
}
