/*
 * Parser states: waiting for a start byte, reading frame data, or just after an escape.
 */
package com.ralroren.service;

enum ReaderState {
    WAIT_SOF, WAIT_DATA, WAIT_AFTER_DLE, ;
}
