/*
 * Stand-in for the Fetch2 download library (com.tonyodev.fetch2), which no registry serves: why a
 * download or an enqueue failed.
 */
package com.tonyodev.fetch2;

public enum Error {
    NONE,
    UNKNOWN,
    /** The server answered 404. */
    HTTP_NOT_FOUND,
    /** The server answered with another code outside 200-299. */
    REQUEST_NOT_SUCCESSFUL,
    UNKNOWN_HOST,
    CONNECTION_TIMED_OUT,
    /** The connection failed or broke off. */
    UNKNOWN_IO_ERROR,
    /** The target file could not be created or written. */
    FILE_NOT_CREATED,
    /** enqueue: a download of this instance already writes to the same file. */
    REQUEST_WITH_FILE_PATH_ALREADY_EXIST
}
