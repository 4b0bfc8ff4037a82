// Stand-in for Android's legacy android.net.http.AndroidHttpClient, which no Maven jar serves.
// It hands each request on to Apache HttpClient's SystemDefaultHttpClient, which follows the JVM's
// http.proxyHost and http.proxyPort settings.
package android.net.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.SystemDefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

@SuppressWarnings("deprecation")
public final class AndroidHttpClient {
    private final SystemDefaultHttpClient client = new SystemDefaultHttpClient();

    public static AndroidHttpClient newInstance(String userAgent) {
        AndroidHttpClient httpClient = new AndroidHttpClient();
        // Only the user agent is set; Android's newInstance also sets 60-second connection and
        // socket timeouts.
        HttpProtocolParams.setUserAgent(httpClient.client.getParams(), userAgent);
        return httpClient;
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return client.execute(request);
    }

    public void close() {
        client.getConnectionManager().shutdown();
    }
}
