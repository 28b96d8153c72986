package com.vivo.mobilead.model;

/** Stand-in for the vivo ad SDK (outside code, not served by any registry). No ad service is reached: a location the app hands the SDK. */
public class VLocation {
}
