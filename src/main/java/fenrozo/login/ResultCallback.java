package fenrozo.login;

// Marker interface for receivers of facial verification results.
public interface ResultCallback {}
