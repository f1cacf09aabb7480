/*
 * Converts XmlSerializationModel to and from XML through the shared XmlMapper in
 * XmlObjectMapperProvider. Both directions log an IOException and rethrow it as
 * SerializationException with the message "File content is not supported". Unknown XML properties
 * are ignored while reading, because of how the shared mapper is configured.
 */
package com.dalralix.software.spreadsheets.service;

import com.dalralix.software.spreadsheets.utils.SerializationException;
import com.dalralix.software.spreadsheets.utils.spreadsheet.XmlSerializationModel;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import org.apache.log4j.Logger;

/**
 * This component allows to serialize/deserialized SerializationModel class
 */
public class WorkbookDataSerializer {
    private final static Logger LOGGER = Logger.getLogger(WorkbookDataSerializer.class);

    /**
     * Deserialize workbook data from an input stream
     */
    public XmlSerializationModel deserialize(InputStream is) throws SerializationException {
        try {
            // Unknown elements in the input are skipped rather than rejected, because of the
            // shared mapper's settings.
            return XmlObjectMapperProvider.DEFAULT.readValue(is, XmlSerializationModel.class);
        } catch (IOException e) {
            LOGGER.error("Error reading data content " + e.getMessage());
            throw new SerializationException("File content is not supported", e);
        }
    }

    /**
     * Serialize data to an output stream
     */
    public void serialize(XmlSerializationModel serializationModel, OutputStream os) throws SerializationException {
        try {
            // The output is encoded as UTF-8 no matter what the platform's default charset is. The
            // caller keeps ownership of the stream it passed in.
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
            XmlObjectMapperProvider.DEFAULT.writeValue(bw, serializationModel);
        } catch (IOException e) {
            LOGGER.error("Error reading data content " + e.getMessage());
            throw new SerializationException("File content is not supported", e);
        }
    }
}
