// Stand-in for the download library com.downloader (no registry serves it): written from its
// callers, it downloads over HTTP with okhttp and reports on the main thread.
package com.downloader;

/** Why a download failed: the server answered with an error, or the connection broke. */
public class Error {
}
