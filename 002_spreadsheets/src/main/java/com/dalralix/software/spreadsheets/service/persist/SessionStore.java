/*
 * Implements the document store on top of the HTTP session: all documents live in one
 * SessionDocuments object held under a fixed session attribute. Read, lookup and delete paths
 * fetch it without asking for a new session and treat a missing session or attribute as no
 * documents, while createStorage creates both when needed. Content is zipped through StreamUtils
 * on each write and unzipped on read, and the stored file name doubles as the document id.
 */
package com.dalralix.software.spreadsheets.service.persist;

import com.atlassian.confluence.user.ConfluenceUser;
import com.atlassian.confluence.web.context.HttpContext;
import io.atlassian.fugue.Option;
import com.google.common.collect.Lists;
import com.dalralix.software.spreadsheets.SpreadsheetException;
import com.dalralix.software.spreadsheets.service.ContainerContext;
import com.dalralix.software.spreadsheets.service.StorageReference;
import com.dalralix.software.spreadsheets.service.error.ErrorType;
import com.dalralix.software.spreadsheets.utils.FileExtensions;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.commons.io.IOUtils;

/**
 * Document store for session documents (not saved documents)
 */
public class SessionStore implements DocumentStore
{
    /**
     * Single session attribute through which every method reaches the documents.
     */
    private static final String SESSION_KEY = "SpreadsheetSessionDocuments";

    private final HttpContext httpContext;


    public SessionStore(HttpContext httpContext)
    {
        this.httpContext = httpContext;
    }

    @Override
    public List<Storage> getRecentStorage(ContainerContext containerContext, Collection<FileExtensions> fileTypeFilter) throws SpreadsheetException
    {
        // Returns the session documents of the container whose type passes the filter; a null or
        // empty filter lets every type pass.
        List<SessionDocument> recentDocuments = getTemplateSessionDocuments(containerContext);
        List<Storage> result = Lists.newArrayList();
        
        if (recentDocuments != null)
        {
            for (SessionDocument recentDocument : recentDocuments)
            {
                if (fileTypeFilter == null || fileTypeFilter.isEmpty() || fileTypeFilter.contains(recentDocument.getFileName().getFileType()))
                {
                    result.add(toStorage(recentDocument, containerContext));
                }
            }
        }
        
        return result;
    }

    private SessionDocuments getSessionDocuments()
    {
        return getSessionDocuments(false);
    }

    private SessionDocuments getOrCreateSessionDocuments()
    {
        return getSessionDocuments(true);
    }


    /**
     * Returns null when httpContext yields no session or, with create false, when the attribute is
     * absent. An attribute of another type is ignored; with create true it is overwritten by a
     * new, empty SessionDocuments.
     */
    private SessionDocuments getSessionDocuments(boolean create)
    {
        HttpSession session = httpContext.getSession(create);

        if (session == null)
        {
            return null;
        }
        
        Object existingSessionDocument = session.getAttribute(SESSION_KEY);
        SessionDocuments sessionDocuments = null;
        
        if (existingSessionDocument instanceof SessionDocuments)
        {
            sessionDocuments = (SessionDocuments)existingSessionDocument;
        }
        
        if (sessionDocuments == null && create)
        {
            sessionDocuments = new SessionDocuments();
            session.setAttribute(SESSION_KEY, sessionDocuments);
        }
        
        return sessionDocuments;
    }




    @Override
    public Option<Storage> getStorage(StorageReference storageReference) throws SpreadsheetException
    {
        SessionDocuments sessionDocuments = getSessionDocuments();

        if (sessionDocuments == null)
        {
            return Option.none();
        }

        SessionDocument sessionDocument = sessionDocuments.findSessionDocument(storageReference);

        if (sessionDocument == null)
        {
            return Option.none();
        }
        else
        {
            // The Storage carries the container context of the reference passed in.
            return Option.some(toStorage(sessionDocument, storageReference.getContainerContext()));
        }
    }


    @Override
    public Option<StorageReference> findStorageByName(FileName fileName, ContainerContext containerContext) throws SpreadsheetException 
    {
        SessionDocuments sessionDocuments = getSessionDocuments();

        if (sessionDocuments == null)
        {
            return Option.none();
        }
        List<SessionDocument> templateSessionDocuments = getTemplateSessionDocuments(containerContext);
        for(SessionDocument sessionDocument:templateSessionDocuments)
        {
            // Only documents with the same container id and type are compared, the first FileName
            // match wins, and the returned reference uses the file name as id and name, the same
            // shape as the key createSessionDocument stores.
            if(sessionDocument.getFileName().equals(fileName))
            {
                StorageReference storageReference = new StorageReference();

                String name = sessionDocument.getFileName().getName();

                storageReference.setDocumentId(name);
                storageReference.setDocumentName(name);
                storageReference.setContainerContext(containerContext);

                return Option.some(storageReference);
            }

        }
        return Option.none();

    }

    private Storage toStorage(SessionDocument sessionDocument, ContainerContext containerContext)
    {
        // The id is the file name, and the size is the length of the stored zipped bytes rather
        // than of the uncompressed content; null content gives size 0.
        return new Storage(
            containerContext,
            sessionDocument.getFileName().getName(),
            sessionDocument.getFileName(),
            sessionDocument.getContentType(),
            sessionDocument.getContent() == null ? 0 : sessionDocument.getContent().length);
    }


    @Override
    public InputStream getStorageInputStream(final Storage storage) throws SpreadsheetException
    {
        SessionDocument sessionDocument = getSessionDocument(storage);

        if (sessionDocument == null)
        {
            throw new SpreadsheetException(ErrorType.MISSING_DATA, "Missing session attachment " + storage);
        }

        byte[] content = sessionDocument.getContent();
        
        // An empty array has no zip entry, so unzipAsStream returns an empty stream instead of
        // failing.
        if (content == null)
        {
            content = new byte[0];
        }

        try
        {
            return StreamUtils.unzipAsStream(content);
        }
        catch (IOException e)
        {
            // Only the IOException's message is carried into the SpreadsheetException; the cause
            // is not chained.
            throw new SpreadsheetException(ErrorType.INTERNAL_ERROR, e.getMessage());
        }
    }


    private SessionDocument getSessionDocument(Storage storage)
    {
        SessionDocuments sessionDocuments = getSessionDocuments();

        if (sessionDocuments == null)
        {
            return null;
        }

        return sessionDocuments.findSessionDocument(new StorageReference(storage));
    }


    @Override
    public Storage createStorage(ContainerContext containerContext, FileName fileName, String contentType, InputStream is, ConfluenceUser creator) throws SpreadsheetException
    {
        // The only path in this class that may create the session and its SessionDocuments
        // attribute.
        SessionDocuments sessionDocuments = getOrCreateSessionDocuments();
        // The unique name is chosen among the names already stored for this container, before any
        // content is read.
        FileName uniqueFileName = createUniqueFileName(fileName, containerContext);

        InputStream zippedStream = null;

        try
        {
            zippedStream = StreamUtils.zip(is);
            // If no SessionDocuments is obtained, nothing is stored and null is returned rather
            // than an exception. A missing name or container id makes createSessionDocument throw,
            // and that exception propagates after the finally block runs.
            final SessionDocument sessionDocument = sessionDocuments == null ? null : sessionDocuments.createSessionDocument(containerContext, uniqueFileName, contentType, IOUtils.toByteArray(zippedStream));
            return sessionDocument == null ? null : toStorage(sessionDocument, containerContext);
        }
        catch (IOException e)
        {
            throw new SpreadsheetException(ErrorType.INTERNAL_ERROR, e.getMessage());
        }
        finally
        {
            StreamUtils.closeStreamSilently(zippedStream);
            // Once the try is entered, the caller's stream is closed on every outcome, so callers
            // must not reuse it.
            StreamUtils.closeStreamSilently(is);
        }
    }


    @Override
    public void updateStorageData(Storage storage, InputStream inputStream) throws SpreadsheetException
    {
        SessionDocument sessionDocument = getSessionDocument(storage);

        // This check comes before the try, so when the document is missing the input stream is not
        // closed here.
        if (sessionDocument == null)
        {
            throw new SpreadsheetException(ErrorType.MISSING_DATA, "Missing session attachment " + storage);
        }
        
        InputStream zippedStream = null;

        try
        {
            zippedStream = StreamUtils.zip(inputStream);
            // The new zipped bytes replace the content of the SessionDocument already held in the
            // map; its key and file name stay the same.
            sessionDocument.setContent(IOUtils.toByteArray(zippedStream));
        }
        catch (IOException e)
        {
            throw new SpreadsheetException(ErrorType.INTERNAL_ERROR, e.getMessage());
        }
        finally
        {
            StreamUtils.closeStreamSilently(zippedStream);
            StreamUtils.closeStreamSilently(inputStream);
        }
    }


    @Override
    public void deleteStorage(StorageReference storageReference)
    {
        SessionDocuments sessionDocuments = getSessionDocuments();

        // With no session or no documents there is nothing to delete, so the call does nothing.
        if (sessionDocuments != null)
        {
            sessionDocuments.deleteDocument(storageReference);
        }
    }


    private FileName createUniqueFileName(FileName fileName, ContainerContext containerContext) throws SpreadsheetException
    {
        List<FileName> existingFiles = Lists.newArrayList();
        List<SessionDocument> sessionDocuments = getTemplateSessionDocuments(containerContext);
        for (SessionDocument sessionDocument : sessionDocuments)
        {
            // Only documents of this container id and type are collected, so the same name may
            // still exist under another container.
            existingFiles.add(sessionDocument.getFileName().toLowerCase());
        }
        
        return fileName.nextUniqueFile(existingFiles);
    }

    private List<SessionDocument> getTemplateSessionDocuments(ContainerContext containerContext)
    {
        SessionDocuments sessionDocuments = getSessionDocuments();

        // Returns an empty list, never null, when there is no session, so callers can iterate
        // without a check.
        if(sessionDocuments == null)
        {
            return Lists.newArrayList();
        }
        else
        {
            return sessionDocuments.getTemplateSessionDocuments(containerContext);
        }
    }
}
