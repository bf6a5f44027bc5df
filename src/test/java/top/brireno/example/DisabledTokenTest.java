/*
 * Boots the example with checking switched off and shows requests without an Authorization header
 * reach the controller instead of being stopped.
 */
package top.brireno.example;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

@SpringBootTest(properties = "user.token.enable=false")
@AutoConfigureMockMvc
class DisabledTokenTest {

    @Autowired
    private MockMvc mockMvc;

    @Test
    void disabledFilterLetsRequestWithoutHeaderThroughAndNoUserIsStopped() throws Exception {
        // Binding @UserAuthToken still fails, with F03020114 rather than the missing-header
        // F03020115, and the example's handler renders it as JSON.
        mockMvc.perform(get("/user")).andExpect(jsonPath("$.errorId").value("F03020114"));
        // @UserPermissions no longer blocks; the body is empty.
        mockMvc.perform(get("/perms")).andExpect(content().string(""));
    }
}
