/* Stand-in for libgame.so, the game's native library, which on a device calls lightgame.callbackpage over
 * JNI: only what lets it load. */
int game;
