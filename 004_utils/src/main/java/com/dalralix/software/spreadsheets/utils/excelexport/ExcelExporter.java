/*
 * Exports a SpreadsheetDataModel as an Excel workbook to a stream. It creates the data formats,
 * then one CellStyle per model style, and maps each style id to the first format id seen with it.
 * Cells whose format differs from their style's, or that have a format but no style, then get
 * cloned styles. Formats are applied to styles, and sheets are built with SheetsCreator before
 * writing. The style and format maps are shared and grow as clones are added, and model cells are
 * given new style ids, so these steps must run in this order.
 */
package com.dalralix.software.spreadsheets.utils.excelexport;

import com.dalralix.software.spreadsheets.model.common.Cell;
import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.model.common.format.Format;
import com.dalralix.software.spreadsheets.model.common.style.Style;
import com.dalralix.software.spreadsheets.model.common.worksheet.Column;
import com.dalralix.software.spreadsheets.model.common.worksheet.Row;
import com.dalralix.software.spreadsheets.utils.ContentFormatType;
import com.dalralix.software.spreadsheets.utils.FileExtensions;
import com.dalralix.software.spreadsheets.utils.IMentionResolver;
import com.dalralix.software.spreadsheets.utils.ModelExporter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelExporter implements ModelExporter
{
    private final StylesCreator               stylesCreator;
    private final FormatsCreator              formatsCreator;
    private final Supplier<org.apache.poi.ss.usermodel.Workbook> workbookSupplier;

    public ExcelExporter()
    {
        // XSSFWorkbook produces the .xlsx format; the other constructor lets callers supply
        // creators and a workbook source.
        this(new StylesCreator(), new FormatsCreator(), XSSFWorkbook::new);
    }

    public ExcelExporter(final StylesCreator stylesCreator, final FormatsCreator formatsCreator, final Supplier<org.apache.poi.ss.usermodel.Workbook> workbookSupplier)
    {
        this.stylesCreator = stylesCreator;
        this.formatsCreator = formatsCreator;
        this.workbookSupplier = workbookSupplier;
    }

    @Override
    public void exportModel(final SpreadsheetDataModel model, final ContentFormatType contentFormatType, final OutputStream outputStream, final IMentionResolver mentionResolver) throws IOException
    {
        // Try-with-resources closes the workbook after it is written or on failure.
        try (final org.apache.poi.ss.usermodel.Workbook workbook = this.workbookSupplier.get())
        {
            final DataFormat dataFormat = workbook.createDataFormat();

            // toMap throws on duplicate format ids; an empty Optional marks a format with no
            // index, which the format pass skips.
            final Map<String, Optional<Short>> formatsIdsHolder = model.getFormats().stream().collect(Collectors.toMap(Format::getId, it -> this.formatsCreator.create(it, dataFormat)));

            // Duplicate style ids also make toMap throw.
            final Map<String, CellStyle> stylesHolder = model.getStyles().stream()
                    .collect(Collectors.toMap(Style::getId, style -> this.stylesCreator.create(workbook, style)));

            // The merge keeps the first format per style: style s1 seen with f1 and then f2 maps
            // to f1; cells using f2 are given their own clone next.
            final Map<String, String> formatsPerStyle = model.getSheets().stream().flatMap(it -> it.getCells().stream())
                    .filter((it) -> it.getStyleId() != null && it.getFormatId() != null).collect(Collectors.toMap(Cell::getStyleId, Cell::getFormatId, (id1, id2) -> id1));

            // Must run before formats are applied so the cloned styles get theirs.
            this.handleCustomCellsStyles(workbook, model, stylesHolder, formatsPerStyle);

            // Applies a format only when it resolved to an index and the style exists; other
            // styles keep their default format.
            formatsPerStyle.entrySet().stream()
                    .filter(it -> formatsIdsHolder.containsKey(it.getValue()) && formatsIdsHolder.get(it.getValue()).isPresent() && stylesHolder.containsKey(it.getKey()))
                    .forEach(it -> stylesHolder.get(it.getKey()).setDataFormat(formatsIdsHolder.get(it.getValue()).get()));

            final SheetsCreator sheetsCreator = new SheetsCreator(mentionResolver);

            // Sheets are built only after every style, clones included, is final.
            model.getSheets().forEach(sheet -> sheetsCreator.create(workbook, sheet, stylesHolder, model.getLists()));

            workbook.write(outputStream);
        }
    }

    private void handleCustomCellsStyles(final org.apache.poi.ss.usermodel.Workbook workbook, final SpreadsheetDataModel model, final Map<String, CellStyle> stylesHolder,
            final Map<String, String> formatsPerStyle)
    {
        // cells with a format but no style take a copy of their column's or row's style
        model.getSheets().forEach(worksheet -> worksheet.getCells().stream().filter(cell -> cell.getStyleId() == null && cell.getFormatId() != null).forEach(cell ->
        {
            // A column matches when its id equals the cell's column index as a decimal string, so
            // column 2 matches id "2"; a column style wins over a row style.
            String potentialStyleId = worksheet.getColumns().stream()
                    .filter(it -> Integer.toString(cell.getCellReference().getColumn()).equals(it.getId()) && it.getStyleId() != null).map(Column::getStyleId).findAny().orElse(null);

            if (potentialStyleId == null)
            {
                potentialStyleId = worksheet.getRows().stream().filter(it -> Integer.toString(cell.getCellReference().getRow()).equals(it.getId()) && it.getStyleId() != null)
                        .map(Row::getStyleId).findAny().orElse(null);
            }

            // If the found style id has no created style, the cell stays without one.
            if (potentialStyleId != null && stylesHolder.containsKey(potentialStyleId))
            {
                this.createSpecificStyle(workbook, stylesHolder, formatsPerStyle, cell, potentialStyleId);
            }
        }));

        // Cells given a clone above now map to their own format and are skipped; a cell styled s1
        // with format f2 while s1 maps to f1 gets a clone here.
        model.getSheets().forEach(worksheet -> worksheet.getCells().stream()
                .filter(cell -> cell.getStyleId() != null && cell.getFormatId() != null && !formatsPerStyle.get(cell.getStyleId()).equals(cell.getFormatId())).forEach(cell ->
                {
                    if (stylesHolder.containsKey(cell.getStyleId()))
                    {
                        this.createSpecificStyle(workbook, stylesHolder, formatsPerStyle, cell, cell.getStyleId());
                    }
                }));
    }

    private void createSpecificStyle(final org.apache.poi.ss.usermodel.Workbook workbook, final Map<String, CellStyle> stylesHolder, final Map<String, String> formatsPerStyle, final Cell cell,
            final String styleId)
    {
        final CellStyle referenceStyle = stylesHolder.get(styleId);

        final CellStyle newCellStyle = workbook.createCellStyle();
        // Cloning keeps the reference style unchanged for other cells when this copy's data format
        // is set.
        newCellStyle.cloneStyleFrom(referenceStyle);

        final String temporaryId = UUID.randomUUID().toString();
        // Rewrites the model cell's style id so sheet creation picks up the clone.
        cell.setStyleId(temporaryId);

        stylesHolder.put(temporaryId, newCellStyle);
        // Records the cell's format under the new id so the format pass applies it to the clone.
        formatsPerStyle.put(temporaryId, cell.getFormatId());
    }

    @Override
    public Set<ContentFormatType> getContentFormatTypes()
    {
        return Collections.singleton(ContentFormatType.EXCEL);
    }

    @Override
    public Set<FileExtensions> getAssociatedFileExtensions()
    {
        return Collections.singleton(FileExtensions.EXCEL);
    }
}
