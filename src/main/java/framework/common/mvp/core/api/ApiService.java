package framework.common.mvp.core.api;

/** The app's Retrofit service; the screens declare their own services, so it has no calls of its own. */
public interface ApiService {
}
