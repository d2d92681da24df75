package com.common.util.handler;

/** The main-thread runner under the name some callers use for it. */
public class ShareHelper extends NewsDetailModel {
}
