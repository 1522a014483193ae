/*
 * Stand-in for the Fetch2 download library (com.tonyodev.fetch2core), which no registry serves:
 * one block of a download split into parts. The stand-in downloads in one piece, so it names the
 * type for FetchListener's signatures and reports no blocks.
 */
package com.tonyodev.fetch2core;

/**
 * A block (part) of a download.
 */
public interface DownloadBlock {
}
