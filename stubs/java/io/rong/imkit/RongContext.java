/*
 * Stand-in for Rong Cloud IMKit 2.x (io.rong.imkit.RongContext): IMKit's context, created by
 * RongIM.init. It holds the listeners, info providers and message templates the app registers, and
 * caches user and group info (a cache miss asks the app's provider on a worker thread and the answer
 * is cached, when caching was asked for, and shown on the next refresh) and the group-member info the
 * app refreshes.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class RongContext extends ContextWrapper {

    private static RongContext instance;

    static RongIM.ConversationBehaviorListener conversationBehaviorListener;
    static RongIM.ConversationListBehaviorListener conversationListBehaviorListener;
    static RongIM.UserInfoProvider userInfoProvider;
    static RongIM.GroupInfoProvider groupInfoProvider;
    static RongIM.GroupUserInfoProvider groupUserInfoProvider;
    static RongIM.IGroupMembersProvider groupMembersProvider;
    static boolean cacheUserInfo;
    static boolean cacheGroupInfo;
    static boolean cacheGroupUserInfo;

    private static final Map<Class<?>, IContainerItemProvider.MessageProvider> TEMPLATES = new HashMap<>();
    private static final Map<String, UserInfo> USERS = new HashMap<>();
    private static final Map<String, Group> GROUPS = new HashMap<>();
    private static final Map<String, GroupUserInfo> GROUP_USERS = new HashMap<>();
    private static final Set<String> REQUESTED = new HashSet<>();
    private static final List<Runnable> OBSERVERS = new CopyOnWriteArrayList<>();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "RongContext-info");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        if (instance == null) {
            instance = new RongContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    /** Null until RongIM.init. */
    public static RongContext getInstance() {
        return instance;
    }

    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass() + " has no @ProviderTag");
        }
        synchronized (TEMPLATES) {
            TEMPLATES.put(tag.messageContent(), provider);
        }
    }

    /** The registered provider for the content's type, or null. */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<?> contentType) {
        synchronized (TEMPLATES) {
            return TEMPLATES.get(contentType);
        }
    }

    /** The text a conversation list shows for a message's content. */
    @SuppressWarnings("unchecked")
    public CharSequence getContentSummary(MessageContent content) {
        if (content == null) {
            return "";
        }
        IContainerItemProvider.MessageProvider provider = getMessageTemplate(content.getClass());
        if (provider != null) {
            CharSequence summary = provider.getContentSummary(content);
            return summary == null ? "" : summary;
        }
        if (content instanceof TextMessage) {
            return String.valueOf(((TextMessage) content).getContent());
        } else if (content instanceof ImageMessage) {
            return "[图片]";
        } else if (content instanceof VoiceMessage) {
            return "[语音]";
        } else if (content instanceof LocationMessage) {
            return "[位置]";
        } else if (content instanceof FileMessage) {
            return "[文件]";
        }
        return "";
    }

    /** Told when info or messages change; also registered with the client's store. */
    public void addChangeObserver(Runnable observer) {
        OBSERVERS.add(observer);
        RongIMClient.getInstance().addStoreObserver(observer);
    }

    public void removeChangeObserver(Runnable observer) {
        OBSERVERS.remove(observer);
        RongIMClient.getInstance().removeStoreObserver(observer);
    }

    public UserInfo getUserInfoFromCache(final String userId) {
        synchronized (USERS) {
            if (USERS.containsKey(userId)) {
                return USERS.get(userId);
            }
        }
        final RongIM.UserInfoProvider provider = userInfoProvider;
        if (provider != null && userId != null) {
            request("user:" + userId, new Runnable() {
                @Override
                public void run() {
                    UserInfo info = provider.getUserInfo(userId);
                    if (info != null && cacheUserInfo) {
                        putUserInfo(info);
                    }
                }
            });
        }
        return null;
    }

    public Group getGroupInfoFromCache(final String groupId) {
        synchronized (GROUPS) {
            if (GROUPS.containsKey(groupId)) {
                return GROUPS.get(groupId);
            }
        }
        final RongIM.GroupInfoProvider provider = groupInfoProvider;
        if (provider != null && groupId != null) {
            request("group:" + groupId, new Runnable() {
                @Override
                public void run() {
                    Group group = provider.getGroupInfo(groupId);
                    if (group != null && cacheGroupInfo) {
                        putGroupInfo(group);
                    }
                }
            });
        }
        return null;
    }

    static void putUserInfo(UserInfo info) {
        synchronized (USERS) {
            USERS.put(info.getUserId(), info);
        }
        changed();
    }

    static void putGroupInfo(Group group) {
        synchronized (GROUPS) {
            GROUPS.put(group.getId(), group);
        }
        changed();
    }

    static void putGroupUserInfo(GroupUserInfo info) {
        synchronized (GROUP_USERS) {
            GROUP_USERS.put(info.getGroupId() + ":" + info.getUserId(), info);
        }
        changed();
    }

    /** Runs a provider query once at a time per key, off the main thread. */
    private static void request(final String key, final Runnable query) {
        synchronized (REQUESTED) {
            if (!REQUESTED.add(key)) {
                return;
            }
        }
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    query.run();
                } finally {
                    synchronized (REQUESTED) {
                        REQUESTED.remove(key);
                    }
                }
            }
        });
    }

    private static void changed() {
        for (Runnable observer : OBSERVERS) {
            MAIN.post(observer);
        }
    }
}
