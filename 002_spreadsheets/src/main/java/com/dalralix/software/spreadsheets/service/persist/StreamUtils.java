package com.dalralix.software.spreadsheets.service.persist;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;

/**
 * Utilities about streams
 */
public class StreamUtils
{
    /**
     * Private constructor (this class is not instantiable)
     */
    private StreamUtils()
    {
        // Nothing
    }
    
    
    /**
     * Unzip a set of bytes containing an unique compressed file
     */
    public static byte[] unzip(byte[] content) throws IOException
    {
        return IOUtils.toByteArray(unzip(new ByteArrayInputStream(content)));
    }
    
    /**
     * Unzip a set of bytes containing an unique compressed file
     */
    public static InputStream unzipAsStream(byte[] content) throws IOException 
    {
        return unzip(new ByteArrayInputStream(content));
    }


    /**
     * Zip a set of bytes to an unique compressed file
     */
    public static byte[] zipAsByteArray(InputStream content) throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ZipOutputStream zipOutputStream = new ZipOutputStream(baos);
        // Every archive holds exactly one entry under this fixed name; unzip reads only the first
        // entry, whatever its name.
        zipOutputStream.putNextEntry(new ZipEntry("ssc"));
        IOUtils.copy(content, zipOutputStream);
        // Closing the zip stream finishes the archive; reading baos before this would give an
        // incomplete zip.
        zipOutputStream.close();
        return baos.toByteArray();
    }

    /**
     * Zip a set of bytes to an unique compressed file
     */
    public static byte[] zip(byte[] content) throws IOException
    {
        return zipAsByteArray(new ByteArrayInputStream(content));
    }

    /**
     * Unzip a set of bytes containing an unique compressed file
     */
    public static InputStream unzip(InputStream content) throws IOException
    {
        ZipInputStream zipInputStream = new ZipInputStream(content);
        ZipEntry nextEntry = zipInputStream.getNextEntry();
        // Content that is not a zip or holds no entry yields an empty stream rather than an error.
        if (nextEntry == null)
        {
            return new ByteArrayInputStream(new byte[0]);
        }

        // The returned stream is positioned at the first entry, so reading it yields only that
        // entry's data.
        return zipInputStream;
    }

    /**
     * Zip a set of bytes to an unique compressed file
     */
    public static InputStream zip(InputStream content) throws IOException
    {
        return new ByteArrayInputStream(zipAsByteArray(content));
    }


    /**
     * Close the stream in such a way that the Thread can continue safely
     */
    public static void closeStreamSilently(InputStream inputStream)
    {
        // Close failures are swallowed so cleanup in finally blocks cannot mask the original
        // exception.
        try
        {
            if (inputStream != null)
            {
                inputStream.close();
            }
        }
        catch (IOException e)
        {
            // Ignore by choice
        }
    }
}
