/*
 * Converts between REST JSON models and the service-layer reference objects, and wraps plain
 * strings as typed messages. Exchanges through the REST layer depend on these conversions.
 */
package com.dalralix.software.spreadsheets.service.rest;

import com.dalralix.software.spreadsheets.SpreadsheetException;
import com.dalralix.software.spreadsheets.rest.model.DocumentReferenceJsonModel;
import com.dalralix.software.spreadsheets.rest.model.StorageDataJsonModel;
import com.dalralix.software.spreadsheets.rest.model.message.Message;
import com.dalralix.software.spreadsheets.rest.model.message.MessageType;
import com.dalralix.software.spreadsheets.service.DocumentReference;
import com.dalralix.software.spreadsheets.service.StorageReference;

import java.util.List;

public interface JsonModelConversionService {
     StorageDataJsonModel toJsonModel(StorageReference ref) throws SpreadsheetException ;
     List<Message> toMessageList(List<String> messages, MessageType type);
     /**
      * Builds a DocumentReference holding two contexts: the storage's own context and the local
      * context the request came from.
      */
     DocumentReference toDataModel(DocumentReferenceJsonModel ref) throws  SpreadsheetException;
}
