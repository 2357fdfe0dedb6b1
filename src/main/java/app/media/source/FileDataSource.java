/*
 * Reads a local file, named by a URI's path, through a RandomAccessFile. a(dataSpec) opens the
 * file, seeks to the spec's position and works out how many bytes may be read. read() hands out
 * bytes until that count reaches zero, then returns -1, and close() releases the file and resets
 * the per-open fields. Calls therefore go a, then read as often as needed, then close, and every
 * failure is rethrown as FileDataSourceException with an integer code.
 */
package app.media.source;

import android.net.Uri;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.text.TextUtils;

import androidx.annotation.DoNotInline;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Objects;

import app.media.source.f_2;
import app.media.source.l_2;
import app.media.source.m;
import app.media.source.p_2;

public final class FileDataSource extends f_2
{
    @Nullable
    public RandomAccessFile file;
    @Nullable
    public Uri uri;
    public long bytesRemaining;
    public boolean opened;

    public FileDataSource()
    {
        super(false);
    }

    @Override
    public final long a(p_2 dataSpec) throws FileDataSourceException
    {
        Uri uri = dataSpec.a;
        long position = dataSpec.f;
        // Stored before the open attempt, so l() still reports this URI after a failed open, until
        // close() clears it.
        this.uri = uri;
        o(dataSpec);
        RandomAccessFile fileSource;
        try
        {
            // A URI without a path makes requireNonNull throw a NullPointerException, which lands
            // in the RuntimeException catch below with code 2000.
            String path = Objects.requireNonNull(uri.getPath());
            fileSource = new RandomAccessFile(path, "r");
        }
        catch (FileNotFoundException fileNotFoundException)
        {
            // getPath() leaves out the query and fragment, so a file name containing '?' or '#' is
            // looked up under a shorter path. Such misses get code 1004 and a message naming all
            // three parts.
            if (!TextUtils.isEmpty(uri.getQuery()) || !TextUtils.isEmpty(uri.getFragment()))
            {
                String uriPath = uri.getPath();
                String query = uri.getQuery();
                String fragment = uri.getFragment();
                String errorMsg = String.format("uri has query and/or fragment, which are not supported. "
                                + "Did you call Uri.parse() on a string containing '?' or '#'? Use "
                                + "Uri.fromFile(new File(path)) to avoid this. path=%s,query=%s,fragment=%s",
                        uriPath, query, fragment);
                throw new FileDataSourceException(errorMsg, fileNotFoundException, 1004);
            }

            // Code 2006 is used only when z1.i0_2.a is at least 21 and the cause is an
            // ErrnoException with EACCES; otherwise the code is 2005. The comparison runs first,
            // so ErrnoHelper is not reached below 21.
            throw new FileDataSourceException(fileNotFoundException,
                    z1.i0_2.a < 21 || !ErrnoHelper.isPermissionDenied(fileNotFoundException.getCause()) ? 2005 : 2006);
        }
        catch (SecurityException securityException)
        {
            // SecurityException is a RuntimeException, so this catch must stay above the general
            // one, or Java rejects that one as unreachable.
            throw new FileDataSourceException(securityException, 2006);
        }
        catch (RuntimeException runtimeException)
        {
            throw new FileDataSourceException(runtimeException, 2000);
        }
        this.file = fileSource;
        long length;
        try
        {
            fileSource.seek(position);
            length = dataSpec.g;
            // -1 means read to the end: a 1000-byte file opened at position 200 gives 800 bytes.
            // At position 1200 it gives -200, because seeking past the end does not throw, and
            // that fails below with code 2008.
            if (length == -1L) {
                length = (file.length() - position);
            }
            this.bytesRemaining = length;
        }
        catch (IOException ioException)
        {
            throw new FileDataSourceException(ioException, 2000);
        }

        if (length >= 0L)
        {
            // opened is set only after every check has passed, so close() calls n() only for a
            // source that fully opened.
            this.opened = true;
            p(dataSpec);
            return this.bytesRemaining;
        }
        throw new FileDataSourceException(null, null, 2008);
    }

    @Override
    public final void close() throws FileDataSourceException
    {
        this.uri = null;
        try
        {
            RandomAccessFile randomAccessFile = this.file;
            if (randomAccessFile != null)
            {
                randomAccessFile.close();
            }
        }
        catch (IOException e)
        {
            throw new FileDataSourceException(e, 2000);
        }
        finally
        {
            // Runs even when closing throws, so a second close() does nothing and n() runs once
            // per successful open.
            this.file = null;
            if (this.opened)
            {
                this.opened = false;
                n();
            }
        }
    }

    @Override
    @Nullable
    public final Uri l()
    {
        return this.uri;
    }

    @Override
    public final int read(byte[] buffer, int offset, int readLength) throws FileDataSourceException
    {
        // A zero-length request returns 0 even at the end of the range; only a nonzero request
        // with nothing left returns -1.
        if (readLength == 0)
        {
            return 0;
        }
        else if (this.bytesRemaining == 0L)
        {
            return -1;
        }
        else
        {
            int bytesRead;
            try
            {
                RandomAccessFile fileRead = this.file;
                int sdkVersion = z1.i0_2.a;
                // The minimum never exceeds readLength, so the int cast cannot overflow; with 5
                // bytes left and readLength 4096 it asks for 5.
                int bytesToReadCount = (int) Math.min(this.bytesRemaining, readLength);
                bytesRead = fileRead.read(buffer, offset, bytesToReadCount);
            }
            catch (IOException e)
            {
                throw new FileDataSourceException(e, 2000);
            }
            // RandomAccessFile returns -1 at end of file, so only a positive count lowers
            // bytesRemaining and reaches m().
            if (bytesRead > 0)
            {
                this.bytesRemaining -= bytesRead;
                m(bytesRead);
            }
            return bytesRead;
        }
    }

    @RequiresApi(21)
    public static final class ErrnoHelper
    {
        public static boolean isPermissionDenied(Throwable throwable)
        {
            return hasErrnoEacces(throwable);
        }

        @DoNotInline
        private static boolean hasErrnoEacces(@Nullable Throwable throwable)
        {
            // instanceof is false for null, so a FileNotFoundException without a cause counts as
            // not denied.
            return throwable instanceof ErrnoException
                && ((ErrnoException) throwable).errno == OsConstants.EACCES;
        }
    }

    public static final class FileDataSourceFactory implements l_2.a_2
    {
        @Override
        public final l_2 a()
        {
            // Each call builds a new, unopened source that shares no state with others.
            return new FileDataSource();
        }
    }

    public static final class FileDataSourceException extends m
    {
        public FileDataSourceException(Exception exception, int errorCode)
        {
            super(exception, errorCode);
        }

        public FileDataSourceException(@Nullable String message, @Nullable FileNotFoundException cause, int errorCode)
        {
            super(message, cause, errorCode);
        }
    }

}
