/*
 * Pairs a ConnectionResult with the id of the ApiManager client that should receive it.
 */
package resolution;

import playservices.ConnectionResult;

public final class ResolveResult {
    public final ConnectionResult connectionResult;
    public final int clientId;

    public ResolveResult(ConnectionResult connectionResult, int clientId) {
        this.connectionResult = connectionResult;
        this.clientId = clientId;
    }
}
