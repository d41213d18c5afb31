package in.veltafen.sharkattack;

/**
 * Keys of the pushed notification payload. SharkAttackNotificationReceiver reads its keys as
 * literals, so none is declared yet.
 */
public interface NotificationKeys {
}
