// Replacement for foamtrace PhotoPicker's SelectModel, not served by the registry: written from the app's calls.
// SINGLE: the first tapped image is returned at once. MULTI: images are ticked up to the maximum, then confirmed.
package com.foamtrace.photopicker;

public enum SelectModel { SINGLE, MULTI }
