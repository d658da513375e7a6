// Stand-in for the mini-game engine's media permission hook (com.he): the engine asks the host
// for the microphone or camera and is answered through the responder.
package com.he;

public interface MediaLoader {

    void onRequest(boolean audio, boolean video, FacingMode facingMode, Responder responder);

    enum FacingMode {
        USER, ENVIRONMENT
    }

    interface Responder {
        void onResponse(boolean granted);
    }
}
