// Replacement of the ftp4j transfer listener (ftp4j is not served here): the callbacks FTPClient.upload makes.
package it.sauronsoftware.ftp4j;

public interface FTPDataTransferListener {
    void started();

    void transferred(int length);

    void completed();

    void aborted();

    void failed();
}
