/*
 * Scans every sheet of a POI workbook for list-type data validations and records each as an
 * ExtractedList. Explicit values give a TEXT list with one option per value; otherwise a RANGE
 * list with one option holding the constraint's first formula. Each list gets a numbered name
 * unique within its type and the sheet-qualified references of every cell its regions cover.
 * initExtraction must run before getExtractionResults, and later calls return at once, so one
 * extractor holds one workbook's lists.
 */
package com.dalralix.software.spreadsheets.utils.common.lists;

import com.dalralix.software.spreadsheets.model.common.list.ListOption;
import com.dalralix.software.spreadsheets.model.common.list.ListType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.poi.ss.SpreadsheetVersion;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.AreaReference;
import org.apache.poi.ss.util.CellReference;

public class ListsExtractor
{
    /**
     * Filled once by initExtraction and handed out live by getExtractionResults.
     */
    private final List<ExtractedList> listExtractedList = new ArrayList<>();
    private boolean initialized                                       = false;

    public void initExtraction(final Workbook workbook)
    {
        if (initialized)
        {
            return;
        }

        for (int sheetIndex = 0; sheetIndex < workbook.getNumberOfSheets(); sheetIndex++)
        {
            final Sheet sheet = workbook.getSheetAt(sheetIndex);

            final List<? extends DataValidation> dataListValidations = this.retrieveDataValidationOfTypeList(sheet.getDataValidations());
            for (final DataValidation dataListValidation : dataListValidations)
            {
                
                // A constraint with explicit values, such as a typed "Yes,No" list, is TEXT; one
                // defined by a formula has no explicit values and is treated as RANGE.
                ListType listType = (dataListValidation.getValidationConstraint().getExplicitListValues() != null) ? ListType.TEXT : ListType.RANGE;
                List<ListOption> listOptions = new ArrayList<ListOption>();
                
                if(listType.equals(ListType.TEXT)) {
                	Arrays.asList(dataListValidation.getValidationConstraint().getExplicitListValues()).forEach((l) -> listOptions.add(new ListOption(l)));
                } 
                else 
                {
                	// The formula is stored unevaluated as the single option.
                	String formula = dataListValidation.getValidationConstraint().getFormula1();
                	listOptions.add(new ListOption(formula));
                }
                
                // Only a TEXT list with an empty value array gets here, since the RANGE branch
                // always adds one option.
                if(listOptions.size() == 0)
                {
                	continue;
                }

                final List<String> cellsUsingThisList = this.getConcernedCellReference(sheet.getSheetName(), dataListValidation);
                final ExtractedList extractedList = new ExtractedList();
                // The name is chosen against the lists added so far, so it must come before the
                // add below.
                extractedList.setListName(this.getListName(listType, this.listExtractedList));
                extractedList.setListType(listType);
                extractedList.setListOptions(listOptions);
                extractedList.addCellsUsingThisList(cellsUsingThisList);
                this.listExtractedList.add(extractedList);
                
            }        
        }

        this.initialized = true;
    }

    private String getListName(final ListType listType, final List<ExtractedList> listExtractedList)
    {
        String listName = (listType.equals(ListType.TEXT)) ? "List from manual input" : "List from selection";
        // AtomicInteger serves as a mutable counter the lambda can read.
        final AtomicInteger nextCategoryId = new AtomicInteger(1);
        // Counts up to the first free number: with "List from selection 1" and "2" taken, it
        // returns "List from selection 3".
        while (listExtractedList.stream().anyMatch(l -> l.getListName().equals(listName + " " + nextCategoryId.get())))
        {
            nextCategoryId.incrementAndGet();
        }

        return listName + " " + nextCategoryId.get();
    }

    public List<ExtractedList> getExtractionResults()
    {
        if (!this.initialized)
        {
            // Only warns; an uninitialized extractor still returns its empty list.
            System.err.println("List extractor not initialized !");
        }

        return this.listExtractedList;
    }

    private List<? extends DataValidation> retrieveDataValidationOfTypeList(final List<? extends DataValidation> dataValidations)
    {
        return dataValidations.stream().filter((dataValidation) -> dataValidation.getValidationConstraint().getValidationType() == DataValidationConstraint.ValidationType.LIST)
                .collect(Collectors.toList());
    }

    private List<String> getConcernedCellReference(final String sheetName, final DataValidation dataListValidation)
    {
        // Each region is formatted with the sheet name and absolute markers, then expanded cell by
        // cell: region A1:A3 on Sheet1 gives three references, Sheet1!$A$1 to Sheet1!$A$3.
        return Arrays
                .stream(dataListValidation.getRegions().getCellRangeAddresses()).map((cellRangeAddress) -> cellRangeAddress.formatAsString(sheetName, true))
                .map((cellAddress) -> new AreaReference(cellAddress, SpreadsheetVersion.EXCEL2007)).map((areaReference) -> Arrays.asList(areaReference.getAllReferencedCells()))
                .flatMap(Collection::stream).map(CellReference::formatAsString).collect(Collectors.toList());
    }
}
