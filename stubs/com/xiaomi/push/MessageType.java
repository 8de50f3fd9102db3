// Stand-in for the Xiaomi push SDK's MessageType: how an action is sent to the push service.
package com.xiaomi.push;

public enum MessageType {
    Registration, UnRegistration, Subscription, UnSubscription, SendMessage, AckMessage, Notification, Command
}
