/*
 * Component whose injectActivity is called once by NotificationBaseActivity.inject.
 */
package notification.hilt;

public interface NotificationComponent {
    void injectActivity();
}
