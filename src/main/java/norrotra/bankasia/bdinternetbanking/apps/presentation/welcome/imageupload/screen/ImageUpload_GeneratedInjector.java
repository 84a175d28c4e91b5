/*
 * Contract the activity component implements to inject an ImageUpload instance.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.imageupload.screen;

/**
 * Hilt_ImageUpload casts its generated component to this type to inject the activity.
 */
public interface ImageUpload_GeneratedInjector {
  void injectImageUpload(ImageUpload imageUpload);
}
