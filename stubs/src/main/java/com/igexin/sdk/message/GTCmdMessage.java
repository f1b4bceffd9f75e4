package com.igexin.sdk.message;

import java.io.Serializable;

/** Stand-in for the Getui push SDK's command result (the SDK is not served); the app reads none of it. */
public class GTCmdMessage implements Serializable {
}
