package es.renredor.net;

public enum NetClient$CONNECTION_STATE {
    DISCONNECTED,
    CONNECTING,
    LOGGING_IN,
    LOGGED_IN,
    LOGGING_OUT,
    WAITING_FOR_INET;
}
