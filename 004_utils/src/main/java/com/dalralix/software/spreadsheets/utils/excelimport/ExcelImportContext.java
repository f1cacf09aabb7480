/*
 * Converts an Apache POI workbook, either .xls (HSSF) or .xlsx (XSSF), into a SpreadsheetDataModel
 * through a WorkbookModelBuilder. process resets the per-run state and starts list extraction. It
 * then walks the sheets in order: it records unsupported-feature messages, sets default row height
 * and column width, picks a sheet-wide style from column data, writes columns, rows, cells and
 * table colours, and builds the worksheet; the extracted lists are added last. POI cell styles
 * become model style and format ids once per style index and are cached in styleAndFormats, except
 * that numeric and formula cells rebuild their entry for their own cell. Column data arrives
 * through two iterators yielding ColumnGroupData, so both file kinds share one default-detection
 * pass.
 */
package com.dalralix.software.spreadsheets.utils.excelimport;

import io.atlassian.fugue.Option;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.Gson;
import com.dalralix.software.spreadsheets.model.common.CellValueType;
import com.dalralix.software.spreadsheets.model.common.ErrorType;
import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.model.common.list.ListOption;
import com.dalralix.software.spreadsheets.model.common.list.ListType;
import com.dalralix.software.spreadsheets.model.common.list.SpreadsheetList;
import com.dalralix.software.spreadsheets.model.common.style.HorizontalAlignment;
import com.dalralix.software.spreadsheets.model.common.style.VerticalAlignment;
import com.dalralix.software.spreadsheets.model.common.worksheet.AlternatingColors;
import com.dalralix.software.spreadsheets.utils.common.DatesConverter;
import com.dalralix.software.spreadsheets.utils.common.RichTextConverter;
import com.dalralix.software.spreadsheets.utils.common.lists.CellData;
import com.dalralix.software.spreadsheets.utils.common.lists.ExtractedList;
import com.dalralix.software.spreadsheets.utils.common.lists.ListItem;
import com.dalralix.software.spreadsheets.utils.common.lists.ListItemRange;
import com.dalralix.software.spreadsheets.utils.common.lists.ListItemText;
import com.dalralix.software.spreadsheets.utils.common.lists.ListsExtractor;
import com.dalralix.software.spreadsheets.utils.excelimport.format.ExcelFormatParsingResult;
import com.dalralix.software.spreadsheets.utils.excelimport.format.ExcelNumericFormatHandler;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Color;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.FormulaError;
import org.apache.poi.ss.usermodel.Hyperlink;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCol;

/**
 * The objective of the Context is to create the input structure for Spreadsheets that is the WorkbookModel or SpreasheetDataModel.
 * 
 */
public class ExcelImportContext{

    /**
     * Data format index that decides, in the STRING branch of createCell, whether a string cell
     * also receives a format id from its style.
     */
    public final static int TEXT_DATA_FORMAT = 49;

    /**
     * Pixels per character in convertCharWidthToPixel; with it a width of 8 characters becomes
     * (8*256+18)/256*7 = 56.49 pixels.
     */
    private final static double MAX_DIGIT_WIDTH = 7.0D;

    /**
     * Column count of an .xlsx sheet; processSheetDefaults picks a sheet-wide style only when the
     * styled column groups add up to exactly this many columns.
     */
    private final static int MAX_NB_COLUMNS_XLSX = 16384;

    /**
     * Column count of an .xls sheet, and also the number of single-column groups
     * HSSFColumnIterator yields (indexes 0 to 255).
     */
    private final static int MAX_NB_COLUMNS_XLS = 256;

    /**
     * Colour turned on for every .xlsx sheet that has at least one table, whatever the table's own
     * style is.
     */
    private static final String DEFAULT_ALTERNATING_COLOR = "#f4f5f7";

    private final ExcelNumericFormatHandler excelNumericFormatHandler;
    private final RichTextConverter richTextConverter;
    /**
     * Workbook of the current process call; createNewStyleAndFormat and updateStyleFont read cell
     * styles, fonts and the palette from it.
     */
    private Workbook wb;
    /**
     * i18n keys of unsupported features; a set, so a feature found on several sheets is reported
     * once; null until process first runs.
     */
    private Set<String> messages;
    private WorkbookModelBuilder builder;
    /**
     * Sheet in progress; replaced at the start of each processWorkSheet and written by the column,
     * row, cell and table steps of that sheet.
     */
    private WorksheetModelBuilder currentWorksheetBuilder;
    /**
     * Cache from workbook cell style index to its built style and format ids, shared by all sheets
     * of one process call so a style index is normally converted once.
     */
    private Map<Short, CellStyleAndFormatInfo> styleAndFormats;

    /**
     * Initialised on the workbook before any sheet is read, so processRow can already ask which
     * cells use a list.
     */
    private ListsExtractor listsExtractor;
    //this field is to store the id of the style to be applied by default.
    private short currentSheetStyleId;
    // this field is to store the column width to be applied by default
    private double defaultColumnWidth;
    /**
     * Parses the rich-text JSON produced for range list items in getListRangeFromCell.
     */
    private final Gson gson;


    /**
     * Only the numeric format handler, rich text converter and Gson live across calls; all other
     * fields are set by process.
     */
    public ExcelImportContext() {
        this.excelNumericFormatHandler = new ExcelNumericFormatHandler();
        this.richTextConverter = new RichTextConverter(null);
        gson = new Gson();
    }

    /**
     * Keys gathered by the last process call.
     */
    public Set<String> getMessages(){
        return messages;
    }

    /**
     * Resets all per-run fields, so one instance can import several workbooks one after another
     * but not concurrently. A null title becomes "Excel imported file". The result is whatever
     * builder.build() returns after every sheet and list has been added.
     */
    public SpreadsheetDataModel process(Workbook wb,String docTitle){

        this.wb = wb;
        messages= Sets.newHashSet();
        styleAndFormats = Maps.newHashMap();

        builder=new WorkbookModelBuilder(richTextConverter);
        listsExtractor= new ListsExtractor();
        // Must run before processWorkbook, since processRow and processLists both read
        // getExtractionResults.
        listsExtractor.initExtraction(wb);
        if(docTitle==null){
            docTitle= "Excel imported file";
        }

        processWorkbook(docTitle);
        return builder.build();
    }

    private void processWorkbook(String docTitle){

        builder.setTitle(docTitle);
        // The active sheet index is copied unchanged from the workbook.
        builder.setActiveWorksheetIndex(wb.getActiveSheetIndex());

        for(int i = 0; i < wb.getNumberOfSheets(); i++){
            final Sheet sheet = wb.getSheetAt(i);
            processWorkSheet(sheet);
        }
        // Lists go into the model after every sheet is built; the cells that use them were already
        // tagged while their rows were read.
        processLists();
    }


    private void processWorkSheet(Sheet sheet){

        // Messages are recorded before anything is built and do not stop the import of the sheet.
        checkUnsupportedFeatures(sheet);

        //create the worksheet
        currentWorksheetBuilder = builder.newWorksheet();

        //worksheet name
        currentWorksheetBuilder.setName(sheet.getSheetName());

        //document and columns styles
        processDocumentAndColumnsStyles(sheet);

        //process rows
        for(int i = sheet.getFirstRowNum(); i <=sheet.getLastRowNum(); i++){
            // Indexes between the first and last row that have no row object are skipped inside
            // processRow.
            processRow(sheet, i);
        }
        // Table alternating colours are read only from .xlsx sheets, since the cast below needs an
        // XSSF sheet.
        if(sheet instanceof XSSFSheet){
            processTables(sheet);
        }
        postProcessSheet(currentWorksheetBuilder);
        currentWorksheetBuilder.build();
    }
    
    
    /**
     * Copies each extracted list and its options into fresh SpreadsheetList and ListOption
     * objects, keeping ids, name, type and option values, in the order getExtractionResults gives
     * them.
     */
    private void processLists() {
    	List<ExtractedList> extractedLists=listsExtractor.getExtractionResults();
    	for(ExtractedList extractionResult: extractedLists) {
    		SpreadsheetList list=new SpreadsheetList();
    		list.setId(extractionResult.getListId());
        	list.setName(extractionResult.getListName());
        	list.setType(extractionResult.getListType());
        	for(ListOption listOption: extractionResult.getListOptions()) {
        		ListOption option= new ListOption();
        		option.setId(listOption.getId());
        		option.setValue(listOption.getValue());
        		list.getOptions().add(option);
        	}
            builder.addSpreadsheetList(list);
    	}
    }

    private void processTables(Sheet sheet){
        // Only the presence of a table matters; its range and style are not read.
        boolean isActive= !((XSSFSheet) sheet).getTables().isEmpty();
        if(isActive){
            AlternatingColors alternatingColors= new AlternatingColors(true,DEFAULT_ALTERNATING_COLOR);
            currentWorksheetBuilder.setAlternatingColors(alternatingColors);
        }
    }

    //remove hidden row and column that have been added if they are present
    private void postProcessSheet(WorksheetModelBuilder sheetBuilder){
        sheetBuilder.removeColumnHiddenIfPresent(0);
        sheetBuilder.removeRowHiddenIfPresent(0);
    }

    /**
     * Example: a default row height of 300 twips is 15 points, which becomes (int)(15*1.33) = 19
     * pixels; a default width of 8 characters becomes 56.49 pixels.
     */
    private void processDocumentAndColumnsStyles(Sheet sheet){
        //default height for empty row
        currentWorksheetBuilder.setDefaultRowHeight(convertTwipsHeightToPixel(sheet.getDefaultRowHeight()));

        // Stored in a field before processSheetStyles, which may replace it with the most common
        // column width and then compares each column's width against it.
        defaultColumnWidth= convertCharWidthToPixel(sheet.getDefaultColumnWidth());

        //default column width
        currentWorksheetBuilder.setDefaultColumnWidth(defaultColumnWidth);

        processSheetStyles(sheet);
    }

    private void processSheetStyles(Sheet sheet){
        // Any other sheet kind only gets a message; no sheet defaults or column settings are set,
        // but its rows are still imported.
        if(!(sheet instanceof XSSFSheet || sheet instanceof HSSFSheet)){
            addUnsupportedMessage("excel.import.unsupported.document.style");
            return;
        }

        // This first pass consumes its iterator, so a fresh one is created below for the column
        // loop.
        processSheetDefaults(createColumnIterator(sheet),getMaxNbColumn(sheet));

        Iterator<ColumnGroupData> data = createColumnIterator(sheet);
        while(data.hasNext()){
            ColumnGroupData col=data.next();
            // A column group carries its own style only if it has a style index and either there
            // is no sheet-wide style (-1) or its index differs from it; columns matching the sheet
            // style inherit it.
            boolean hasOwnStyle= col.getStyleId()!=null && (currentSheetStyleId==-1 || col.getStyleId()!=currentSheetStyleId);
            // A column builder is created only when something is non-default: its own style, a
            // custom width different from the sheet default, or hidden.
            if(hasOwnStyle || (col.isCustomWidth() && col.getWidth()!=defaultColumnWidth) || col.isHidden()){
                // Groups are expanded to one builder per column index; for example a hidden .xlsx
                // group covering indexes 2 to 4 yields three hidden columns.
                for(long i=col.getMin();i<=col.getMax();i++){
                    ColumnModelBuilder columnBuilder =currentWorksheetBuilder.createColumn((int)i);
                    if(hasOwnStyle){
                        columnBuilder.setStyleId(getStyleId(col.getStyleId()));
                        columnBuilder.setFormatId(getFormatId(col.getStyleId()));
                    }
                    columnBuilder.setHidden(col.isHidden());
                    if(col.isCustomWidth() && col.getWidth()!=defaultColumnWidth){
                        columnBuilder.setWidth(col.getWidth());
                    }
                    columnBuilder.buildOrCancel();
                }
            }
        }
    }

    /**
     * Target count for processSheetDefaults; the 0 branch is for sheet kinds that
     * processSheetStyles filters out before calling here.
     */
    private int getMaxNbColumn(Sheet sheet){
        if(sheet instanceof XSSFSheet){
            return MAX_NB_COLUMNS_XLSX;
        }
        if(sheet instanceof HSSFSheet){
            return MAX_NB_COLUMNS_XLS;
        }
        return 0;
    }


    /**
     * Any non-XSSF sheet is cast to HSSFSheet; callers reach this only after processSheetStyles
     * has checked the sheet is one of the two.
     */
    private Iterator<ColumnGroupData> createColumnIterator(Sheet sheet){
        if(sheet instanceof  XSSFSheet){
            return new XSSFColumnIterator((XSSFSheet)sheet);
        }
        else {
            return new HSSFColumnIterator((HSSFSheet) sheet);
        }
    }

    /**
     * Counts style indexes and widths weighted by group size. Example: an .xls sheet where all 256
     * columns have a column style, 200 with index 5 and 56 with index 7, gets style 5 as the sheet
     * style and the width shared by most of those columns.
     */
    private void processSheetDefaults(Iterator<ColumnGroupData> columnIterator, int maxNbColumnsInDocument){

        Map<Short,Integer> stylesCounter=Maps.newHashMap();
        Map<Double,Integer> widthsCounter=Maps.newHashMap();
        int totalCount=0;
        while(columnIterator.hasNext()){
          ColumnGroupData columnGroup= columnIterator.next();
            // Groups without a style index (.xls columns without a column style) count for neither
            // map nor total, so one unstyled .xls column keeps the total below 256.
            if(columnGroup.getStyleId()!=null){
                updateCount(stylesCounter,columnGroup.getStyleId(),columnGroup.getSize());
                updateCount(widthsCounter,columnGroup.getWidth(),columnGroup.getSize());
                totalCount+=columnGroup.getSize();
            }
        }
        if(totalCount!=maxNbColumnsInDocument){
            //not every column has a style: fall back to the default style and format
            currentWorksheetBuilder.setDefaultStyleId(builder.newStyle().build());
            currentWorksheetBuilder.setDefaultFormatId(builder.newFormat().buildDefault());
            // -1 marks "no sheet style", which makes processSheetStyles and createCell give every
            // styled column and cell its own style id.
            currentSheetStyleId=-1;
        }else {
            Short styleId=findMax(stylesCounter);
            if(styleId!=null){
                // Kept in currentSheetStyleId so that columns and cells with this index carry no
                // style of their own.
                currentSheetStyleId=styleId;
                currentWorksheetBuilder.setDefaultStyleId(getStyleId(currentSheetStyleId));
                currentWorksheetBuilder.setDefaultFormatId(getFormatId(currentSheetStyleId));
            }
            // May be null when the most frequent key belongs to .xlsx groups without a custom
            // width; the earlier default then stays.
            Double width=findMax(widthsCounter);
            if(width!=null) {
                defaultColumnWidth = width;
                currentWorksheetBuilder.setDefaultColumnWidth(width);
            }

        }
    }

    /**
     * Returns the key with the highest count, or null for an empty map; keys with count 0 or less
     * are never chosen, and on a tie the key reached first wins, in HashMap iteration order.
     */
    private <T> T findMax(Map<T,Integer> countingMap){
        T result=null;
        int max=0;
        for(Map.Entry<T,Integer> item: countingMap.entrySet()){
            int count= item.getValue();
            if(count>max){
                max=count;
                result=item.getKey();
            }
        }
        return result;
    }

    /**
     * Adds count to the key's running total; e.g. two groups of sizes 3 and 5 with the same style
     * leave that style at 8. A null key is stored like any other.
     */
    private <T> void  updateCount(Map<T,Integer> countingMap,T key,int  count){
        Integer existingCount= countingMap.get(key);
        if(existingCount==null){
            existingCount=count;
        }
        else{
            existingCount= existingCount+count;
        }

        countingMap.put(key,existingCount);
    }
    /**
     * convert Height in twips (twentieths of a point)
     * @param nbTwips the height in twips
     * @return The height in Pixel
     */
    private int convertTwipsHeightToPixel(float nbTwips){
        // Twips are divided by 20 to get points; 300 twips becomes 15 points.
        return (convertPointToPixel(nbTwips/20));
    }

    private int convertPointToPixel(float nbPoints){
        // The product is truncated, not rounded: 15 points gives 19.95, returned as 19.
        return (int)((nbPoints * 1.33));
    }

    private double convertCharWidthToPixel(double widthInNbChars){
        // An .xls width of 2560 units is 10 characters here, giving (2560+18)/256*7 = 70.49
        // pixels.
        return ((widthInNbChars * 256 + 18) / 256 * MAX_DIGIT_WIDTH);
    }

    /**
     * Builds one row and its cells, deciding per cell whether it belongs to a merged region and
     * whether it is bound to an extracted list.
     */
    private void processRow(Sheet sheet,int rowIndex){

        Row row = sheet.getRow(rowIndex);
        //Check if row exists
        if(row==null){
            return;
        }

        RowModelBuilder rowBuilder = currentWorksheetBuilder.createRow(rowIndex);
        processRowProperties(rowBuilder,row);

        // Flattened addresses of every cell that uses any list, rebuilt for each row from the
        // current extraction results.
        List<String> cellsUsingAList = listsExtractor.getExtractionResults().stream().flatMap(e -> e.getCellsUsingThisList().stream()).collect(Collectors.toList());
        int mergeRegions;
        CellRangeAddress mergedRegion;

        if (row.getFirstCellNum() != -1){
	        for(int j = row.getFirstCellNum();j<=row.getLastCellNum();j++){
	            // Cells that do not exist come back as null and are skipped by createCell.
	            Cell cell = row.getCell(j,Row.MissingCellPolicy.RETURN_NULL_AND_BLANK);
	            mergeRegions = sheet.getNumMergedRegions();
	            mergedRegion=null;
	            // All merged regions are scanned for each cell and the first one containing it is
	            // used.
	            for(int i = 0; i < mergeRegions; i++){
	                CellRangeAddress currentMergedRegion = sheet.getMergedRegion(i);
	                if(currentMergedRegion.isInRange(rowIndex, j)){
	                    mergedRegion= currentMergedRegion;
	                    break;
	                }
	            }
	            
	            // The key must match the form of getCellsUsingThisList. A cell inside a merged
	            // region uses the region's range string, so every cell of the region matches the
	            // region's entry; a plain cell at row index 2, column index 1 on sheet Sheet1
	            // gives Sheet1!$B$3.
	            String absoluteCellAddress = mergedRegion != null
	                    ? mergedRegion.formatAsString(sheet.getSheetName(), true)
	                    : new CellReference(sheet.getSheetName(), rowIndex, j, true, true).formatAsString(true);
	            
	            ListItem listInformation=null;
	            if (cellsUsingAList.contains(absoluteCellAddress)) {
					Optional<ExtractedList> usedList = listsExtractor.getExtractionResults().stream()
							.filter(e -> e.getCellsUsingThisList().contains(absoluteCellAddress)).findFirst();
					// A list type other than TEXT or RANGE, or a missing cell, leaves
					// listInformation null and the cell is imported as a plain value.
					if (usedList.isPresent() && cell != null) {
						ListType listType = usedList.get().getListType();
						if (listType.equals(ListType.TEXT)) {
							listInformation = getListItemTextFromCell(cell, usedList.get());
						} else if (listType.equals(ListType.RANGE)) {
							listInformation = getListRangeFromCell(cell, usedList.get());
						}
					}
				}
	            
	            createCell(j,rowIndex,cell, mergedRegion, listInformation);
	        }
        }
    }
    
    /**
     * Finds the list option whose value equals the cell's text and returns its id, or a null id
     * when none matches. Numeric cells are written without a fraction when whole: 3.0 matches "3",
     * while 2.5 matches "2.5".
     */
    private ListItemText getListItemTextFromCell(Cell cell, ExtractedList usedList) {
    	String listId=usedList.getListId();
		ListType listType=usedList.getListType();
		if(cell.getCellType() == CellType.NUMERIC) {
			double cellValue = cell.getNumericCellValue();
			String cellValueText;
			
			if (cellValue % 1 == 0) {
                int roundedValue = (int) Math.round(cellValue);
                cellValueText = Integer.toString(roundedValue);
            } else {
            	cellValueText=Double.toString(cellValue);
            }
			
			//Check if cell states a option present in the list
			Optional<ListOption> option=usedList.getListOptions().stream().filter(o -> o.getValue().equals(cellValueText)).findFirst();
			return new ListItemText(listId, listType, option.map(ListOption::getId).orElse(null));
		}
		// Non-numeric cells are compared using POI's toString text of the cell.
		Optional<ListOption> option=usedList.getListOptions().stream().filter(o -> o.getValue().equals(cell.toString())).findFirst();
		return new ListItemText(listId, listType, option.map(ListOption::getId).orElse(null));
    }
    
    /**
     * Converts the cell's value into CellData: text becomes a rich-text document, date-formatted
     * numbers become a string in DatesConverter.DATE_FORMAT, and other numbers stay numeric.
     */
    private ListItemRange getListRangeFromCell(Cell cell,ExtractedList usedList) {
    	String listId=usedList.getListId();
    	ListType listType=usedList.getListType();
    	CellData cellData;
    	if(cell.getCellType() != CellType.NUMERIC) {
    		String selectedOptionSlateText=richTextConverter.getRichTextContentFromStringValue(cell.toString());
			RichTextConverter.DocumentSlateValue slateDocument = gson.fromJson(selectedOptionSlateText, RichTextConverter.DocumentSlateValue.class);
			// The JSON is parsed even for empty text, but an empty cell ends up with an empty
			// CellData instead of the parsed document.
			if(!cell.toString().equals("")) {
				cellData= new CellData(CellValueType.RICH_TEXT,slateDocument);
			} else {
				cellData = new CellData();
			}
    	} else {
    		if(DateUtil.isCellDateFormatted(cell)) {
    			// A new SimpleDateFormat per call, so no formatter instance is shared.
    			SimpleDateFormat dateFormat = new SimpleDateFormat(DatesConverter.DATE_FORMAT);
    			cellData = new CellData(CellValueType.DATE, dateFormat.format(cell.getDateCellValue()));
    		} else {
    			cellData = new CellData(CellValueType.NUMBER, Double.valueOf(cell.getNumericCellValue()));
    		}
    	}
    	return new ListItemRange(listId,listType,cellData);
    }

    private void processRowProperties(RowModelBuilder rowBuilder,Row row){
        //row height
        rowBuilder.setHeight(convertPointToPixel((int)row.getHeightInPoints()));

        // Rows of zero height are imported as hidden rows.
        rowBuilder.setHidden(row.getZeroHeight());

        //row styles
        if(row.isFormatted()){
            // Only formatted rows get a row style, looked up through the same cache as cell
            // styles.
            final short rowStyleIndex = row.getRowStyle().getIndex();
            rowBuilder.setStyleId(getStyleId(rowStyleIndex));
            rowBuilder.setFormatId(getFormatId(rowStyleIndex));
        }

        rowBuilder.buildOrCancel();
    }


    /**
     * Overloads without a Cell pass null to format parsing if they create the cache entry; those
     * with a Cell pass it on, but only a cache miss uses it.
     */
    private String getFormatId(short styleIndex){
        return getStyleAndFormatInfo(styleIndex,null).getFormatId().getOrNull();
    }

    private String getFormatId(short styleIndex,Cell cell){
        return getStyleAndFormatInfoForCells(styleIndex,cell).getFormatId().getOrNull();
    }

    private String getStyleId(short styleIndex){
        return getStyleAndFormatInfo(styleIndex,null).getStyleId().getOrNull();
    }

    private String getStyleId(short styleIndex,Cell cell){
        return getStyleAndFormatInfo(styleIndex,cell).getStyleId().getOrNull();
    }

    private CellStyleAndFormatInfo getStyleAndFormatInfo(short styleIndex,Cell cell){
        return getStyleAndFormatInfoForCells(styleIndex,cell);
    }

    /**
     * A cached entry is returned whatever cell it was first built for; the cell influences only
     * the entry built on a miss.
     */
    private  CellStyleAndFormatInfo getStyleAndFormatInfoForCells(short styleIndex,Cell cell){

        Short key=styleIndex;
        CellStyleAndFormatInfo info = styleAndFormats.get(key);
        if(info==null) {
            info = createNewStyleAndFormat(styleIndex, cell);
        }
        return info;
    }

    /**
     * Builds both ids for a style index and overwrites any cached entry. createCell calls it
     * directly for numeric and formula cells so their format reflects their own cell, then reads
     * the fresh entry back through the cache.
     */
    private CellStyleAndFormatInfo createNewStyleAndFormat(short styleIndex,Cell cell){

        final CellStyle cellStyle = wb.getCellStyleAt(styleIndex);
        CellStyleAndFormatInfo info = new CellStyleAndFormatInfo();

        info.setFormatId(createFormat(cellStyle,cell));
        info.setStyleId(createStyle(cellStyle));
        styleAndFormats.put(styleIndex,info);


        return info;
    }

    private Option<String> createFormat(CellStyle cellStyle,Cell cell){

        FormatModelBuilder formatBuilder = builder.newFormat();

        String excelCellFormat = cellStyle.getDataFormatString();


        //Set format
        if(excelCellFormat.equals("@")){
            formatBuilder.buildText();
        }
        else {
            // The parse gets the cell, so the same style can yield different formats for different
            // cells; an empty result leaves the builder at its defaults.
            ExcelFormatParsingResult excelFormatParsingResult =excelNumericFormatHandler.parseFormat(excelCellFormat,cell);
            if(!excelFormatParsingResult.isEmpty()){
                formatBuilder.setNumberOfDecimal(excelFormatParsingResult.getNumberOfDecimals());
                formatBuilder.setNumberFormatType(excelFormatParsingResult.getNumberFormatType());
                formatBuilder.setCurrencyId(excelFormatParsingResult.getCurrencyId());
                formatBuilder.setDateFormat(excelFormatParsingResult.getDateFormat());
            }
        }
        // The Option is stored as is in the cache, and getOrNull later turns an empty Option into
        // a null id.
        return formatBuilder.buildIfNotDefault();
    }

    /**
     * Copies alignment, border presence, wrap, font and fill colour into a style builder; the
     * result is an Option handled the same way as formats.
     */
    private Option<String> createStyle(CellStyle cellStyle){

        StyleModelBuilder styleBuilder = builder.newStyle();

        //Set Alignment
        styleBuilder.setHorizontalAlignment(getHorizontalAlignment(cellStyle.getAlignment()));
        styleBuilder.setVerticalAlignment(getVerticalAlignment(cellStyle.getVerticalAlignment()));

        //Set border
        styleBuilder.setBorderBottom(hasBorder(cellStyle.getBorderBottom()));
        styleBuilder.setBorderTop(hasBorder(cellStyle.getBorderTop()));
        styleBuilder.setBorderLeft(hasBorder(cellStyle.getBorderLeft()));
        styleBuilder.setBorderRight(hasBorder(cellStyle.getBorderRight()));

        styleBuilder.setWordWrap(cellStyle.getWrapText());

        //Font
        updateStyleFont(styleBuilder,wb.getFontAt(cellStyle.getFontIndexAsInt()));

        // background color
        Color fillForeground = cellStyle.getFillForegroundColorColor();
        if(fillForeground!=null){
            styleBuilder.setBackgroundColor(convertColor(fillForeground));
        }

        return styleBuilder.buildIfNotDefault();
    }

    /**
     * Returns six uppercase hex digits without '#', or null for automatic colours, for colour
     * classes other than HSSFColor and XSSFColor, and for components the hex helpers reject.
     */
    private String convertColor(Color color){

        if(color==null){
            return null;
        }

        if(color instanceof HSSFColor){
            HSSFColor hColor=(HSSFColor)color;
            if(hColor.getIndex()== HSSFColor.HSSFColorPredefined.AUTOMATIC.getIndex()){
                return null;
            }
            return getHexColor(hColor.getTriplet());
        }


        if(color instanceof XSSFColor){
            XSSFColor xColor= (XSSFColor) color;
            if(xColor.isAuto()){
                return null;
            }
            // A zero tint uses the plain RGB value; any other tint uses POI's tinted RGB.
            if(xColor.getTint() == 0d){
                return getHexColor(xColor.getRGB());
            }
            else  {
                return getHexColor(xColor.getRGBWithTint());
            }
        }
        return null;
    }

    /**
     * Each component must be 0 to 255 and is padded to two digits; {10, 200, 255} gives "0AC8FF".
     * Any out-of-range component or a length other than 3 gives null.
     */
    private String getHexColor(short [] triplet){
        if(triplet!=null&&triplet.length==3){
            StringBuilder sb=new StringBuilder();
            for(short data: triplet){
                if(data<0 || data>255){
                    return null;
                }
                if(data<16){
                    sb.append("0");
                }
                sb.append(Integer.toHexString(data).toUpperCase());
            }
            return sb.toString();
        }
        return null;
    }

    private String getHexColor(byte [] rgb){
        if(rgb!=null&&rgb.length==3){
            short asShort[]=new short[3];
            // Java bytes are signed, so masking with 0xFF restores 0 to 255; byte -56 becomes 200.
            asShort[0]=(short)(rgb[0]& 0xFF);
            asShort[1]=(short)(rgb[1]& 0xFF);
            asShort[2]=(short)(rgb[2]& 0xFF);
            return getHexColor(asShort);
        }
        return null;
    }

    /**
     * A null font leaves every font property of the builder unset.
     */
    private void updateStyleFont(StyleModelBuilder styleBuilder,Font font){

        if(font==null){
            return;
        }

        styleBuilder.setBold(font.getBold());
        styleBuilder.setFontSize(font.getFontHeightInPoints());

        styleBuilder.setItalic(font.getItalic());
        styleBuilder.setStrike(font.getStrikeout());
        // Any non-zero underline kind counts as underlined.
        styleBuilder.setUnderline(font.getUnderline()!=0);

        // Held as Object because the two font kinds supply different colour types; both are passed
        // on as POI Color.
        Object fontColor=null;
        if(font instanceof XSSFFont){
            fontColor = ((XSSFFont)font).getXSSFColor();
        }
        else if(font instanceof HSSFFont){
            // An HSSF font colour is a palette index, resolved through the workbook's custom
            // palette, which requires the HSSFWorkbook cast.
            fontColor = ((HSSFWorkbook)wb).getCustomPalette().getColor(font.getColor());
        }
        if(fontColor!=null) {
            styleBuilder.setFontColor(convertColor((Color) fontColor));
        }
    }

    /**
     * Only the presence of a border is kept: null or NONE gives false, any other style such as
     * thin, dashed or double gives true; thickness and colour are dropped.
     */
    private boolean hasBorder(BorderStyle borderCode){


        if(borderCode==null || borderCode==BorderStyle.NONE){
            return false;
        }

        return true;
    }

    /**
     * Only CENTER and RIGHT are kept; every other value, including GENERAL and JUSTIFY, becomes
     * left.
     */
    private HorizontalAlignment getHorizontalAlignment(org.apache.poi.ss.usermodel.HorizontalAlignment alignment){

        switch (alignment){
            case CENTER:
                return HorizontalAlignment.center;
            case RIGHT:
                return HorizontalAlignment.right;
        }

        return HorizontalAlignment.left;
    }

    /**
     * BOTTOM and CENTER are mapped, CENTER becoming middle; every other value becomes top.
     */
    private VerticalAlignment getVerticalAlignment(org.apache.poi.ss.usermodel.VerticalAlignment alignment){

        switch (alignment){
            case BOTTOM:
                return VerticalAlignment.bottom;
            case CENTER:
                return VerticalAlignment.middle;
        }

        return VerticalAlignment.top;
    }

    /**
     * Builds one model cell: merge span, style, then either list data or the typed value with its
     * format, then hyperlink.
     */
    private void createCell(int columnIndex,int rowIndex,Cell cell,CellRangeAddress mergedRegion, ListItem listInformation){



        if(cell==null){
            return;
        }

        CellModelBuilder cellModelBuilder = currentWorksheetBuilder.createCell(columnIndex,rowIndex);

        if(mergedRegion!=null) {
            // The span is inclusive on both ends: a region B2:D3 gives 2 rows and 3 columns.
            cellModelBuilder.setRows(mergedRegion.getLastRow() - mergedRegion.getFirstRow() + 1);
            cellModelBuilder.setColumns(mergedRegion.getLastColumn() - mergedRegion.getFirstColumn() + 1);
        }

        final CellStyle cellStyle = cell.getCellStyle();

        // A style id is set only when the cell's style differs from the sheet style, or when the
        // sheet has none.
        if(cellStyle!=null&& (currentSheetStyleId==-1 || cellStyle.getIndex()!=currentSheetStyleId)){
            cellModelBuilder.setStyleId(getStyleId(cellStyle.getIndex(),cell));
        }

        // List cells are built with only the list item; their value, format and hyperlink are not
        // read.
        if(listInformation!=null) {
            cellModelBuilder.setList(listInformation).build();
            return;
            
        }
        
        switch(cell.getCellType()){

            case FORMULA:
                cellModelBuilder.setFormula(cell.getCellFormula());
                if(cellStyle!=null) {
                    //update styleFormat in case cached style was used for the cell
                    createNewStyleAndFormat(cellStyle.getIndex(),cell);
                    // The entry was just rebuilt with this cell, so the format id here belongs to
                    // this cell.
                    cellModelBuilder.setFormatId(getFormatId(cellStyle.getIndex(),cell));
                }
                break;
            case STRING:
                int dataFormat = cell.getCellStyle().getDataFormat();
                // A string cell gets a format id only when its style's data format index is the
                // text index; other string cells carry no format.
                if(dataFormat == TEXT_DATA_FORMAT && cellStyle!=null){
                    cellModelBuilder.setFormatId(getFormatId(cellStyle.getIndex(), cell));
                }
                cellModelBuilder.setString(cell.getStringCellValue());
                break;
            case BOOLEAN:
                cellModelBuilder.setBoolean(cell.getBooleanCellValue());
                break;
            case NUMERIC:
                // Date-formatted numeric cells become dates; all other numeric cells stay numbers.
                if(DateUtil.isCellDateFormatted(cell)){
                    cellModelBuilder.setDate(cell.getDateCellValue());
                }
                else{
                    cellModelBuilder.setNumber(cell.getNumericCellValue());
                }
                if(cellStyle!=null) {
                    //update styleFormat in case cached style was used for the cell
                    createNewStyleAndFormat(cellStyle.getIndex(),cell);
                    cellModelBuilder.setFormatId(getFormatId(cellStyle.getIndex(),cell));
                }
                break;

            case BLANK:
                cellModelBuilder.setBlank();
                break;

            case ERROR:
                // Error codes that getErrorConstant does not map give null, and requireNonNull
                // then throws NullPointerException, which ends the import.
                cellModelBuilder.setError(Objects.requireNonNull(getErrorConstant(cell.getErrorCellValue())));
                break;
        }

        Hyperlink link=cell.getHyperlink();
        if(link!=null){
            // Only the link's address is copied.
            cellModelBuilder.setUrlLink(cell.getHyperlink().getAddress());
        }
        cellModelBuilder.build();
    }

    /**
     * Maps the seven listed POI formula errors to model error types and returns null for any
     * other.
     */
    private ErrorType getErrorConstant(byte errorCellValue){

        FormulaError error=FormulaError.forInt(errorCellValue);
        switch (error){
            case DIV0:
                return ErrorType.ERROR_DIV0;
            case NA:
                return ErrorType.ERROR_NA;
            case NAME:
                return ErrorType.ERROR_NAME;
            case NULL:
                return ErrorType.ERROR_NULL;
            case NUM:
                return ErrorType.ERROR_NUM;
            case REF:
                return ErrorType.ERROR_REF;
            case VALUE:
                return ErrorType.ERROR_VALUE;
        }
        return null;
    }

    /**
     * Records i18n keys for sheet protection, panes and conditional formatting; nothing here
     * changes what is imported.
     */
    private void checkUnsupportedFeatures(Sheet sheet){

        if(sheet.getProtect()){
            addUnsupportedMessage("excel.import.unsupported.protection");
        }
        if(sheet.getPaneInformation()!=null) {
            // Any pane that is not frozen is reported as a split pane.
            if (sheet.getPaneInformation().isFreezePane()) {
                addUnsupportedMessage("excel.import.unsupported.freezepane");
            } else{
                addUnsupportedMessage("excel.import.unsupported.splitpane");
            }
        }
        if(sheet.getSheetConditionalFormatting()!=null && sheet.getSheetConditionalFormatting().getNumConditionalFormattings()>0){
            addUnsupportedMessage("excel.import.unsupported.conditional.formatting");
        }

    }

    /**
     * Adding a key already present leaves the set unchanged.
     */
    private void addUnsupportedMessage(String i18nKey){
        messages.add(i18nKey);

    }

    /**
     * Pair of Option ids built for one style index; either Option may be empty.
     */
    private static class CellStyleAndFormatInfo{

        private Option<String> styleId;
        private Option<String> formatId;

        public Option<String> getStyleId() {
            return styleId;
        }

        public void setStyleId(Option<String> styleId) {
            this.styleId = styleId;
        }

        public Option<String> getFormatId() {
            return formatId;
        }

        public void setFormatId(Option<String> formatId) {
            this.formatId = formatId;
        }
    }

    /**
     * One run of columns from min to max, 0-based and inclusive, with size being its column count;
     * a null styleId means no column style, and width is null for .xlsx groups without a custom
     * width.
     */
    private static class ColumnGroupData{

        private Short styleId;
        private Double width;
        private int size;
        private boolean isCustomWidth;
        private boolean isHidden;
        private int max;
        private int min;

        public Short getStyleId() {
            return styleId;
        }

        public void setStyleId(Short styleId) {
            this.styleId = styleId;
        }

        public Double getWidth() {
            return width;
        }

        public void setWidth(Double width) {
            this.width = width;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public boolean isCustomWidth() {
            return isCustomWidth;
        }

        public void setCustomWidth(boolean customWidth) {
            isCustomWidth = customWidth;
        }

        public boolean isHidden() {
            return isHidden;
        }

        public void setHidden(boolean hidden) {
            isHidden = hidden;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }
    }


    /**
     * Yields exactly 256 single-column groups, one per .xls column index, reading style, width and
     * hidden state from the sheet.
     */
    public class HSSFColumnIterator implements Iterator<ColumnGroupData> {

        private final HSSFSheet sheet;
        private int currentIndex=-1;

        public HSSFColumnIterator(HSSFSheet sheet) {
            this.sheet=sheet;
        }

        @Override
        public boolean hasNext() {
            return currentIndex<MAX_NB_COLUMNS_XLS-1;
        }

        @Override
        public ColumnGroupData next() {

            if(hasNext()){
                currentIndex++;
                // Columns without a column style leave styleId null and are then ignored for sheet
                // defaults.
                HSSFCellStyle columnStyle=sheet.getColumnStyle(currentIndex);
                ColumnGroupData data = new ColumnGroupData();
                data.setSize(1);
                data.setMax(currentIndex);
                data.setMin(currentIndex);
                if(columnStyle!=null) {
                    data.setStyleId(columnStyle.getIndex());
                }
                // POI gives the width in 1/256 character units, so dividing by 256 gives
                // characters before the pixel conversion.
                data.setWidth(convertCharWidthToPixel(sheet.getColumnWidth(currentIndex)/256.0D));
                // Always flagged custom, so any .xls column whose width differs from the sheet
                // default gets its own width.
                data.setCustomWidth(true);
                data.setHidden(sheet.isColumnHidden(currentIndex));

                return data;
            }
            else {
                throw new NoSuchElementException();
            }

        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Yields one group per column element of the .xlsx sheet, in stored order, with 1-based bounds
     * converted to 0-based.
     */
    public class XSSFColumnIterator implements  Iterator<ColumnGroupData>{

        private final List<CTCol> columns;
        private int currentIndex;

        public XSSFColumnIterator(XSSFSheet sheet) {
            this.columns = sheet.getCTWorksheet().getColsArray(0).getColList(); //Only the first block of column definitions is read
            this.currentIndex=-1;
        }

        @Override
        public boolean hasNext() {
            return currentIndex<columns.size()-1;
        }

        @Override
        public ColumnGroupData next() {
            if(hasNext()){
                currentIndex++;
                CTCol column= columns.get(currentIndex);

                ColumnGroupData data = new ColumnGroupData();
                // Excel column bounds are 1-based; min 3 and max 5 become indexes 2 to 4, with
                // size 3.
                data.setMax((int)column.getMax()-1);
                data.setMin((int)column.getMin()-1);
                data.setSize((int)(column.getMax()-column.getMin()+1));
                // The style index is always set, so every .xlsx group counts towards the total in
                // processSheetDefaults.
                data.setStyleId((short)column.getStyle());
                data.setCustomWidth(column.getCustomWidth());
                // Width is converted only for custom widths; other groups keep a null width.
                if(column.getCustomWidth()){
                    data.setWidth(convertCharWidthToPixel(column.getWidth()));
                }
                data.setHidden(column.getHidden());

                return data;
            }
            else {
                throw new NoSuchElementException();
            }
        }

        @Override
        public void remove() {
           throw new UnsupportedOperationException();
        }
    }



}
