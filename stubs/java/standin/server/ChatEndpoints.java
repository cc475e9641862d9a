package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A company and a student chat. JMessage carries the messages; the chat screen
 * saves each one it sent here and reads a chat's history back in pages, newest first. A chat is
 * named by a code that joins both JMessage names (e.g. "c_1u_01"); a name is a prefix and a number,
 * zero-padded or not, so the stand-in matches a message to a chat by the two people, whichever
 * order and padding either side uses.
 */
class ChatEndpoints {

    private static final Pattern NAME = Pattern.compile("([a-z]+)_(\\d+)");

    static void register(StandInServer server) {
        // Nothing of the reply is read.
        server.post("chatMessage/save.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                request.account();
                ChatMessage message = new ChatMessage();
                long max = 0;
                for (ChatMessage other : request.state.chatMessages) {
                    max = Math.max(max, other.id);
                }
                message.id = max + 1;
                message.fromUserId = request.field("fromUserId");
                message.fromUserName = request.field("fromUserName");
                message.toUserId = request.field("toUserId");
                message.toUserName = request.field("toUserName");
                message.msg = request.field("msg");
                message.chatType = request.field("chatType");
                message.type = request.field("type");
                message.createTime = System.currentTimeMillis();
                if (person(message.fromUserId) == null || person(message.toUserId) == null) {
                    throw ApiError.failed("聊天对象不存在");
                }
                request.state.chatMessages.add(message);
                return null;
            }
        });
        // ChatMessageUserNewBean.data: a page of the chat's messages, newest first.
        server.post("chatMessage/detail.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                request.account();
                List<String> people = new ArrayList<>();
                Matcher matcher = NAME.matcher(String.valueOf(request.field("code")).toLowerCase());
                while (matcher.find()) {
                    people.add(person(matcher.group()));
                }
                if (people.size() != 2) {
                    throw ApiError.failed("聊天不存在");
                }
                List<ChatMessage> found = new ArrayList<>();
                List<ChatMessage> all = request.state.chatMessages;
                for (int i = all.size() - 1; i >= 0; i--) {
                    String from = person(all.get(i).fromUserId);
                    String to = person(all.get(i).toUserId);
                    if (from.equals(people.get(0)) && to.equals(people.get(1))
                            || from.equals(people.get(1)) && to.equals(people.get(0))) {
                        found.add(all.get(i));
                    }
                }
                return page(request, found);
            }
        });
    }

    /** The person of a JMessage name, without the zero padding ("u_01" and "u_1" give "u_1"); null for none. */
    private static String person(String name) {
        Matcher matcher = NAME.matcher(name == null ? "" : name.toLowerCase());
        if (!matcher.matches()) {
            return null;
        }
        return matcher.group(1) + "_" + Long.parseLong(matcher.group(2));
    }

    /** A page of messages; pageNo from 1, pageSize 10 unless sent. */
    private static Map<String, Object> page(Request request, List<ChatMessage> all) {
        int pageNo = Math.max(1, intOf(request.field("pageNo"), 1));
        int pageSize = Math.max(1, intOf(request.field("pageSize"), 10));
        int totalPages = (all.size() + pageSize - 1) / pageSize;
        List<ChatMessage> rows = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            rows.add(all.get(i));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNo", pageNo);
        page.put("pageSize", pageSize);
        page.put("totalCount", all.size());
        page.put("totalPages", totalPages);
        page.put("first", 1);
        page.put("last", Math.max(1, totalPages));
        page.put("hasNext", pageNo < totalPages);
        page.put("hasPre", pageNo > 1);
        page.put("nextPage", pageNo < totalPages ? pageNo + 1 : pageNo);
        page.put("prePage", pageNo > 1 ? pageNo - 1 : pageNo);
        page.put("result", rows);
        return page;
    }

    private static int intOf(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
