package com.galvafen.sdk.utils;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.internal.DefaultUserModel;

/**
 * 组件工厂
 */
public class ComponentFactory {
    /** 用户组件 */
    public static final int TYPE_USER = 1;

    private static ComponentFactory instance;

    private ComponentFactory() {
    }

    public static synchronized ComponentFactory getInstance() {
        if (instance == null) {
            instance = new ComponentFactory();
        }
        return instance;
    }

    /**
     * Type 1 builds the built-in user component on the SDK context activity; other types give
     * null.
     */
    public Object initComponent(int type) {
        if (type == TYPE_USER) {
            return new DefaultUserModel(CoreInnerSDK.getInstance().getContext());
        }
        return null;
    }
}
