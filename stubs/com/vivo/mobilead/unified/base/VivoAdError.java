package com.vivo.mobilead.unified.base;

/** Stand-in for the vivo ad SDK (outside code, not served by any registry). No ad service is reached: why a load failed (this stand-in never fails). */
public class VivoAdError {
}
