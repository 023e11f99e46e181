/* Stands in for a decoder library that BarcodeScanner loads (libIAL, libSDL, libbarcodereader44):
 * nothing calls into it, so it is empty. */
int pda_stub_empty_library;
