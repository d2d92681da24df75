// Stand-in for TreeRecyclerView (not served by any registry): see README.md.
package com.baozi.treerecyclerview.factory;

import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

public class ItemHelperFactory {
    /** One item a bean, of the class that the bean class names with @TreeDataType, with the given parent. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<TreeItem> createTreeItemList(List<?> list, TreeItemGroup<?> parent) {
        List<TreeItem> items = new ArrayList<>();
        if (list == null) {
            return items;
        }
        for (Object bean : list) {
            TreeDataType type = bean.getClass().getAnnotation(TreeDataType.class);
            if (type == null) {
                continue;
            }
            try {
                TreeItem item = type.iClass().getDeclaredConstructor().newInstance();
                item.setData(bean);
                item.setParentItem(parent);
                items.add(item);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return items;
    }
}
