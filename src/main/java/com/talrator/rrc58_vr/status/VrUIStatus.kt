package com.talrator.rrc58_vr.status

/**
 * The VR module's screen states ([Capture], [ResumeCapture]).
 */
sealed class VrUIStatus
