/*
 * Listener interface with one no-argument method, uploaded, returning nothing.
 */
package quabelia.keolis.com.quabelia.interfaces;

public interface FileUpload {
    void uploaded();
}
