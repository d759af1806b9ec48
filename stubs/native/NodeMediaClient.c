/* Stand-in for the NodeMedia player's native library (libNodeMediaClient.so): loadable by System.load, plays nothing. */
int JNI_OnLoad(void *vm, void *reserved) {
    return 0x00010006; /* JNI_VERSION_1_6 */
}
