package com.selvevia.android.callmed.data.repository.event;

/**
 * Posted by the prevention screens (health check-in, vaccine proof, nucleic acid report) once
 * their report is accepted; PreventActivity reloads the driver's prevention state on it.
 */
public class UploadSuccessEvent {
}
