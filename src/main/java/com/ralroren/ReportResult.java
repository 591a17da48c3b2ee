package com.ralroren;

/**
 * EXCEPTION is a failed exchange and is retried. TRUE means accepted. FALSE and ERROR are both
 * treated as rejected and never retried.
 */
enum ReportResult {
    EXCEPTION,
    TRUE,
    FALSE,
    ERROR    
}
