// Replacement of the ftp4j FTPClient members the app calls (ftp4j is not served here), handing the work to commons-net.
package it.sauronsoftware.ftp4j;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A failed FTP reply throws an IOException carrying the server's reply. */
public class FTPClient {
    public static final int TYPE_BINARY = 2;

    private final org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();
    /**
     * Binary is the starting type here. ftp4j starts at TYPE_AUTO, which chooses the mode from the
     * file's extension.
     */
    private int type = TYPE_BINARY;
    private boolean passive = true;
    private boolean quitSent;

    public void connect(String host) throws IOException {
        ftp.setConnectTimeout(15000);
        ftp.setDefaultTimeout(30000);
        ftp.connect(host, 21);
        quitSent = false;
        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
            String reply = ftp.getReplyString();
            ftp.disconnect();
            throw new IOException("FTP connect refused: " + reply);
        }
    }

    public void login(String user, String password) throws IOException {
        check(ftp.login(user, password), "login");
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPassive(boolean passive) {
        this.passive = passive;
    }

    public void changeDirectory(String path) throws IOException {
        check(ftp.changeWorkingDirectory(path), "CWD " + path);
    }

    public void createDirectory(String name) throws IOException {
        check(ftp.makeDirectory(name), "MKD " + name);
    }

    /** Stores the file under its own name in the current directory, telling the listener how it goes. */
    public void upload(File file, FTPDataTransferListener listener) throws IOException {
        if (passive) {
            ftp.enterLocalPassiveMode();
        } else {
            ftp.enterLocalActiveMode();
        }
        // Any type other than TYPE_BINARY, including ftp4j's TYPE_AUTO, is sent as ASCII here,
        // whereas ftp4j resolves TYPE_AUTO per file.
        check(ftp.setFileType(type == TYPE_BINARY ? FTP.BINARY_FILE_TYPE : FTP.ASCII_FILE_TYPE), "TYPE");
        boolean aborted = false;
        try (InputStream in = new FileInputStream(file)) {
            OutputStream out = ftp.storeFileStream(file.getName());
            check(out != null, "STOR " + file.getName());
            if (listener != null) listener.started();
            try (OutputStream data = out) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    data.write(buffer, 0, n);
                    if (listener != null) listener.transferred(n);
                }
            }
            boolean done = ftp.completePendingCommand();
            aborted = !done && ftp.getReplyCode() == FTPReply.TRANSFER_ABORTED;
            check(done, "STOR " + file.getName());
        } catch (IOException e) {
            if (listener != null) {
                if (aborted) listener.aborted(); else listener.failed();
            }
            throw e;
        }
        if (listener != null) listener.completed();
    }

    /** Ends the session (QUIT); disconnect then closes the connection. */
    public void logout() throws IOException {
        quitSent = true;
        check(ftp.logout(), "QUIT");
    }

    public void disconnect(boolean sendQuitCommand) throws IOException {
        try {
            if (sendQuitCommand && !quitSent && ftp.isConnected()) {
                quitSent = true;
                ftp.quit();
            }
        } finally {
            ftp.disconnect();
        }
    }

    private void check(boolean ok, String what) throws IOException {
        if (!ok) {
            // A refused command surfaces as an IOException here. ftp4j raises FTPException,
            // carrying the reply code, instead.
            throw new IOException("FTP " + what + " failed: " + String.valueOf(ftp.getReplyString()).trim());
        }
    }
}
