/*
 * Wraps a Jackson XML mapper that ignores unknown elements, leaves caller streams open after
 * writing and honours JAXB annotations on the model classes. Values can be read from a Reader or a
 * String and written to a String or a stream.
 */
package com.dalralix.software.spreadsheets.utils.spreadsheet.xml;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.jaxb.JaxbAnnotationModule;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class XmlMapper {

  public final ObjectMapper xmlMapper = new com.fasterxml.jackson.dataformat.xml.XmlMapper();

  public XmlMapper() {
    // Unknown elements are skipped instead of failing the read, so documents with extra fields
    // still load.
    xmlMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    // Without this, writing would close the caller's stream along with the generator.
    xmlMapper.configure(JsonGenerator.Feature.AUTO_CLOSE_TARGET, false);
    xmlMapper.registerModule(new JaxbAnnotationModule());
  }

  public <T> T readValue(Reader reader, Class<T> valueClass) throws IOException {
    return xmlMapper.readValue(reader, valueClass);
  }

  public <T> T readValue(String content, Class<T> valueClass) throws IOException {
    return xmlMapper.readValue(content, valueClass);
  }

  public String writeValue(Object o) throws IOException {
    return xmlMapper.writeValueAsString(o);
  }

  /**
   * Encodes as UTF-8 and flushes but does not close the writer, since closing it would also close
   * os, which the caller owns.
   */
  public void writeValue(Object o, OutputStream os) throws IOException {
    Writer writer = new OutputStreamWriter(os, StandardCharsets.UTF_8);
    xmlMapper.writeValue(writer, o);
    writer.flush();
  }
}
