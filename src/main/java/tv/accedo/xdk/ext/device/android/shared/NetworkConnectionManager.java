/*
 * Contract for reporting network connectivity, both as a current boolean and as an observable
 * StateFlow.
 */
package tv.accedo.xdk.ext.device.android.shared;

import kotlinx.coroutines.flow.StateFlow;

public interface NetworkConnectionManager {
    
    public boolean isNetworkConnected();
    
    public StateFlow<Boolean> isNetworkConnectedFlow();
    
    public void startListenNetworkState();
    
    public void stopListenNetworkState();
}
