/** Small in-process replacement for Rong Cloud IM: the list of a chat's messages; each is shown by the template of its content. */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {

    private final Context context;
    private final List<UIMessage> messages = new ArrayList<UIMessage>();

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    /** Adds a {@link UIMessage} at the end. */
    public void add(Object obj) {
        messages.add((UIMessage) obj);
    }

    public void clear() {
        messages.clear();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IContainerItemProvider.MessageProvider provider = template(getItem(position));
        // convertView is ignored in this stub, so every call makes a new view; the library adapter
        // reuses it.
        View v = provider == null ? new View(context) : provider.newView(context, parent);
        bindView(v, position, getItem(position));
        return v;
    }

    protected void bindView(View v, int position, UIMessage data) {
        IContainerItemProvider.MessageProvider provider = template(data);
        if (provider != null) {
            provider.bindView(v, position, data.getContent(), data);
        }
    }

    private IContainerItemProvider.MessageProvider template(UIMessage data) {
        return RongContext.getInstance().getMessageTemplate(data.getContent().getClass());
    }
}
