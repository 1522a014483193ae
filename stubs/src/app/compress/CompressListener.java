/*
 * Part of the stand-in for the Luban image compressor (top.zibin.luban), which no registry
 * serves. Told when ImageCompressor starts, when a compressed file is ready and when it failed.
 */
package app.compress;

import java.io.File;

/**
 * Called on the main thread by ImageCompressor.
 */
public interface CompressListener {

    void onStart();

    void onFileReady(File file);

    void onError(Throwable e);
}
