package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The system messages: SystemMessageActivity posts its urlKey, PATH, twice:
 * with pageNo and pageSize for a page of the messages of the type ("1" students, "2" companies),
 * newest first, and then with the type alone, which marks the account's messages of the type read.
 */
class MessageEndpoints {

    /** The urlKey that starts SystemMessageActivity. */
    static final String PATH = "message/systemMessage.jhtml";

    static void register(StandInServer server) {
        // data: SystemMessageBean.DataBean, a page whose result holds ResultBean rows.
        server.post(PATH, new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = request.account();
                List<SystemMessage> messages = new ArrayList<>();
                for (SystemMessage message : request.state.systemMessages) {
                    if (message.type.equals(request.field("type")) && (message.userId == 0 || message.userId == account.id)) {
                        messages.add(0, message);
                    }
                }
                if (request.field("pageNo") == null) {
                    for (SystemMessage message : messages) {
                        message.state = SystemMessage.READ;
                    }
                    return null;
                }
                int pageNo = Integer.parseInt(request.field("pageNo"));
                int pageSize = Integer.parseInt(request.field("pageSize"));
                int from = Math.min((pageNo - 1) * pageSize, messages.size());
                List<SystemMessage> rows = messages.subList(from, Math.min(from + pageSize, messages.size()));
                int totalPages = (messages.size() + pageSize - 1) / pageSize;
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("pageNo", pageNo);
                page.put("pageSize", pageSize);
                page.put("totalCount", messages.size());
                page.put("totalPages", totalPages);
                page.put("hasNext", pageNo < totalPages);
                page.put("hasPre", pageNo > 1);
                page.put("result", new ArrayList<>(rows));
                return page;
            }
        });
    }
}
