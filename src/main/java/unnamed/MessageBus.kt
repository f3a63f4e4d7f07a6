package unnamed

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/** The app's message bus: EventBus under the app's names. */
typealias MessageBus = EventBus

typealias BusSubscribe = Subscribe
