/*
 * Calls the server's app-category endpoint through a Retrofit proxy that afterInject builds from
 * the server address in preferences, with a Gson converter that has a Joda DateTime adapter and
 * full logging at debug level. Each query posts the package list under the device's Android ID.
 * Any RuntimeException, including the ones QueryErrorHandler wraps Retrofit errors in, is printed
 * and turns into a null response. afterInject must run before queryCategory, because the proxy
 * stays null until then.
 */
package net.brivilin.launcher.entities;

import com.noveogroup.android.log.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.brivilin.launcher.ZenApplication;
import net.brivilin.launcher.preference.AppPreferences;
import net.brivilin.shared.DateTimeTypeAdapter;
import net.brivilin.shared.logging.LogFactory;

import org.joda.time.DateTime;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

public class AutoCategoryService {
    protected AppPreferences preference;

    public interface AutoCategoryInterface {
        @POST("/user/{userId}/appInfo/query")
        AppCategoryResponse queryCategory(@Path("userId") String userId, @Body AppCategoryQuery query);
    }

    public static final String REQUEST_PATH = "/user/{userId}/appInfo/query";

    private static Logger logger = LogFactory.getLogger(AutoCategoryService.class);
    private AutoCategoryInterface proxy;

    protected void afterInject() {
        Gson gson = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter()).create();
        // The address is read once here, so a changed preference takes effect only when
        // afterInject runs again.
        String serverUrl = preference.getServerAddress().get();
        proxy = new RestAdapter.Builder()
                .setClient(new retrofit.client.OkClient())
                .setEndpoint(serverUrl)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setLog(new RetrofitLogger(logger))
                .setErrorHandler(new QueryErrorHandler())
                .setConverter(new retrofit.converter.GsonConverter(gson))
                .build()
                .create(AutoCategoryInterface.class);
    }

    public AppCategoryResponse queryCategory(Iterable<String> packages) {
        AppCategoryQuery query = new AppCategoryQuery(packages);
        AppCategoryResponse response = null;
        try {
            response = proxy.queryCategory(ZenApplication.getAndroidId(), query);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return response;
    }

    public static class RetrofitLogger implements RestAdapter.Log {
        private final Logger logger;

        public RetrofitLogger(Logger l) {
            this.logger = l;
        }

        @Override
        public void log(String msg) {
            // Passes msg as an argument to "%s" so percent signs in logged bodies are not read as
            // format specifiers.
            this.logger.d("%s", new Object[]{msg});
        }
    }

    static class QueryErrorHandler implements retrofit.ErrorHandler {
        @Override
        public Throwable handleError(RetrofitError cause) {
            // Wrapping every Retrofit error in a RuntimeException lets the single catch in
            // queryCategory cover network, HTTP and conversion failures alike.
            return new RuntimeException(cause);
        }
    }
}
