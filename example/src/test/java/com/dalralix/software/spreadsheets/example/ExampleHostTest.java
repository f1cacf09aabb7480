/*
 * Starts an ExampleHost before each test, stops it after, and drives its REST endpoints over
 * loopback HTTP. One test builds a one-cell xlsx with POI in memory, uploads it by PUT, reads the
 * import status by the returned id and then fetches a page. The other test creates an export,
 * downloads it once, and expects a 404 for a second download and for a temp file name that is not
 * an export.
 */
package com.dalralix.software.spreadsheets.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ExampleHostTest {

    private ExampleHost host;
    /**
     * The CookieManager sends any cookies the host sets back on later requests, so the calls of
     * one test share them.
     */
    private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

    @Before
    public void start() throws Exception {
        // Port 0 leaves the port choice to the host, which is why uri asks host.port() instead of
        // using a fixed number.
        host = new ExampleHost(0);
        host.start();
    }

    @After
    public void stop() throws Exception {
        host.stop();
    }

    @Test
    public void uploadsAWorkbookAndShowsThePage() throws Exception {
        ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
            workbook.createSheet("Plan").createRow(0).createCell(0).setCellValue(12.5);
            workbook.write(xlsx);
        }

        HttpResponse<String> upload = send(HttpRequest.newBuilder(uri("/rest/spreadsheets/1.0/files/import/upload?name=plan.xlsx"))
                .header("Content-Type", "application/octet-stream")
                .PUT(HttpRequest.BodyPublishers.ofByteArray(xlsx.toByteArray())));
        // Every non-digit is stripped from the upload reply, so a body like {"id":17} gives "17".
        // Any other digits in the body would be joined into the id.
        String id = upload.body().replaceAll("\\D", "");
        // The status is read once with no retry, so the assertion below needs DONE on this first
        // read.
        HttpResponse<String> status = send(HttpRequest.newBuilder(uri("/rest/spreadsheets/1.0/files/import/upload/status/" + id)));
        HttpResponse<String> page = send(HttpRequest.newBuilder(uri("/pages/1")));

        assertEquals(200, upload.statusCode());
        // The body is passed as the failure message so a failing run shows what the host returned.
        assertTrue(status.body(), status.body().contains("\"status\":\"DONE\"") && status.body().contains("\"name\":\"Plan\""));
        // The page is checked for Rent and Budget.ssc, which are not in the uploaded Plan
        // workbook.
        assertTrue(page.body(), page.body().contains("<td>Rent</td>") && page.body().contains("\"documentId\":\"Budget.ssc\""));
    }

    @Test
    public void exportIsDownloadedOnce() throws Exception {
        HttpResponse<String> created = send(HttpRequest.newBuilder(uri("/rest/spreadsheets/1.0/files/exports"))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString("{\"sheets\":[{\"id\":\"0\",\"name\":\"Plan\"}]}")));
        // The regex keeps only the value after "fileName" : " (with spaces around the colon), so
        // {"fileName" : "a.xlsx"} gives a.xlsx. Because . does not match a line break, the body
        // has to be on one line.
        URI file = uri("/rest/spreadsheets/1.0/files/exports/" + created.body().replaceAll(".*\"fileName\" : \"([^\"]+)\".*", "$1"));

        // A byte-array handler is used because the body is a binary xlsx that is reopened with POI
        // below.
        HttpResponse<byte[]> download = client.send(HttpRequest.newBuilder(file).build(), HttpResponse.BodyHandlers.ofByteArray());
        HttpResponse<String> again = send(HttpRequest.newBuilder(file));
        // A real file in the temp folder whose name was never returned as an export; the host must
        // still answer 404 for it.
        File other = File.createTempFile("notes", ".txt");
        HttpResponse<String> notAnExport = send(HttpRequest.newBuilder(uri("/rest/spreadsheets/1.0/files/exports/" + other.getName())));

        assertEquals(200, download.statusCode());
        try (XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(download.body()))) {
            assertEquals("Plan", workbook.getSheetAt(0).getSheetName());
        }
        assertEquals(404, again.statusCode());
        assertEquals("{\"message\":\"No file found\"}", again.body());
        assertEquals(404, notAnExport.statusCode());
        assertTrue(other.delete());
    }

    private URI uri(String path) {
        return URI.create("http://127.0.0.1:" + host.port() + path);
    }

    private HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }
}
