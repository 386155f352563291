package net.brivilin.launcher.entities;

import com.c.a.a.c;
import com.google.b.f;
import com.google.b.h;

import net.brivilin.launcher.ZenApplication;
import net.brivilin.launcher.preference.AppPreferences;
import net.brivilin.shared.DateTimeTypeAdapter;
import net.brivilin.shared.logging.LogFactory;

import org.c.a.b_2;

import retrofit.aa;
import retrofit.ag;
import retrofit.y;
import retrofit.z;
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

    private static c logger = LogFactory.getLogger(AutoCategoryService.class);
    private AutoCategoryInterface proxy;

    /**
     * Must run after preference is set, because the server address is read here; the proxy is
     * built once per injection.
     */
    protected void afterInject() {
        // Registers a type adapter so date-time fields in the response are parsed by
        // DateTimeTypeAdapter.
        f gson = new h().a(b_2.class, new DateTimeTypeAdapter()).a();
        String serverUrl = preference.getServerAddress().c();
        proxy = new y()
                .a(new retrofit.c.h())
                .a(serverUrl)
                .a(aa.FULL)
                .a(new RetrofitLogger(logger))
                .a(new QueryErrorHandler())
                .a(new retrofit.d.c(gson))
                .a()
                .a(AutoCategoryInterface.class);
    }

    /**
     * Returns null on any runtime failure, including HTTP errors that QueryErrorHandler turns into
     * RuntimeException.
     */
    public AppCategoryResponse queryCategory(Iterable<String> packages) {
        AppCategoryQuery query = new AppCategoryQuery(packages);
        AppCategoryResponse response = null;
        try {
            response = proxy.queryCategory(ZenApplication.getUserId(), query);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return response;
    }

    public static class RetrofitLogger implements z {
        private final c logger;

        public RetrofitLogger(c l) {
            this.logger = l;
        }

        @Override
        public void log(String msg) {
            this.logger.a("%s", new Object[]{msg});
        }
    }

    /**
     * Wraps every retrofit error in a RuntimeException so queryCategory's catch handles it.
     */
    static class QueryErrorHandler implements retrofit.f {
        @Override
        public Throwable handleError(ag cause) {
            return new RuntimeException(cause);
        }
    }
}
